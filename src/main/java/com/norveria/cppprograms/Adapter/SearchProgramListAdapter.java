/*
 * Backs a program search list that narrows as the user types. Each row shows the program's
 * definition, an oval letter badge and a topic name. The topic name is found by matching the
 * model's topic tag against CPP_TOPIC_TAG and taking the entry at the same index in
 * CPP_TOPIC_LIST. Tapping a row opens ProgramCodeViewActivity with the same extras the topic lists
 * send. filter rebuilds the visible rows from the full copy and then tells the view to redraw.
 */
package com.norveria.cppprograms.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norveria.cppprograms.Activity.ProgramCodeViewActivity;
import com.norveria.cppprograms.CustomViews.LetterImageView;
import com.norveria.cppprograms.Model.SearchProgramListModel;
import com.norveria.cppprograms.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Searchable list of all programs. arrayList holds the rows currently shown, and tempList holds
 * the full set that filter draws from.
 */
public class SearchProgramListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SearchProgramListModel> arrayList = new ArrayList<>();
    private ArrayList<SearchProgramListModel> tempList = new ArrayList<>();
    /**
     * Each index here matches the same index in CPP_TOPIC_TAG: both arrays hold 20 entries in the
     * same order. Reordering one without the other shows wrong topic names.
     */
    private String[] CPP_TOPIC_LIST = {"Basic C++", "Variable & Datatype", "Operators ", "If Else & Switch case",
            "Loops", "Array", "Strings", "Functions", "Structure & Union", "Class and Objects",
            "Constructor & Destructor", "Operator Overloading", "Inheritance", "Pointers",
            "Virtual Functions", "Templates", "Exception Handling", "File Management",
            "Input-Output Manipulators", "Preprocessor"};
    /**
     * These are the exact strings compared against each model's topic, spelled as the stored
     * values are (for example "Operatorss"), not as display names.
     */
    private String[] CPP_TOPIC_TAG = {"Basic", "Variable", "Operatorss", "IfElse", "Loop", "Array", "String",
            "Functions", "Structure", "ClassObjects", "Constructor", "OperatorOverloading",
            "Inheritance", "Pointer", "VirtualFunction", "Templetes", "ExceptionHandling",
            "FileManagament", "InputOutput", "Preprocessors"};
    private int[] CPP_COUNT = {9, 13, 19, 19, 17, 22, 19, 26, 17, 36, 24, 23, 30, 30, 8, 11, 7, 13, 21, 17};

    public SearchProgramListAdapter(Context context, ArrayList<SearchProgramListModel> searchProgramList) {
        this.context = context;
        // The two lists are separate ArrayLists holding the same elements, so clearing arrayList
        // in filter leaves tempList whole for later searches.
        arrayList.addAll(searchProgramList);
        this.tempList.addAll(searchProgramList);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.custom_item_search_program_list, null);
            holder = new ViewHolder();
            holder.tvProgramName = view.findViewById(R.id.custom_item_search_tv_program_name);
            holder.tvTopicName = view.findViewById(R.id.custom_item_search_tv_programs_topic);
            holder.letterImageView = view.findViewById(R.id.custom_item_search_imageview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.letterImageView.setOval(true);
        holder.letterImageView.setTextColor(R.color.white);
        // Unlike the per-topic list, the first character is used without upper-casing.
        holder.letterImageView.setLetter(arrayList.get(position).getSearchTopicDefinition().charAt(0));
        holder.tvProgramName.setText(arrayList.get(position).getSearchTopicDefinition());

        // Map the program's topic tag to its display name
        String searchTopicTAGName = arrayList.get(position).getSearchTopic();
        int topicIndex = -1;
        // The linear scan uses case-sensitive equals and stops at the first hit. For example, tag
        // "Loop" is found at index 4, so the row shows "Loops".
        for (int i = 0; i < CPP_TOPIC_TAG.length; i++) {
            if (CPP_TOPIC_TAG[i].equals(searchTopicTAGName)) {
                topicIndex = i;
                break;
            }
        }
        holder.tvTopicName.setText(CPP_TOPIC_LIST[topicIndex]);
        // The listener is rebound on each bind, and position indexes the currently filtered
        // arrayList, so tapping a filtered row opens that row's own program.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProgramCodeViewActivity.class);
                intent.putExtra("FileName", arrayList.get(position).getSearchTopicFileName());
                intent.putExtra("ProgramName", arrayList.get(position).getSearchTopicDefinition());
                intent.putExtra("IsInReadingList", arrayList.get(position).getSearchTopicIsInReadingList());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * The query and each definition are lower-cased with the default locale and matched as a
     * substring, keeping tempList's order. For example, "arr" matches "Sum of Array Elements" but
     * not "Swap Numbers". An empty query restores every program.
     */
    public void filter(String searchText) {
        searchText = searchText.toLowerCase(Locale.getDefault());
        // Clearing first keeps results from piling up across calls; each call starts again from
        // tempList.
        arrayList.clear();
        if (searchText.length() == 0) {
            arrayList.addAll(tempList);
        } else {
            for (SearchProgramListModel spl : tempList) {
                if (spl.getSearchTopicDefinition().toLowerCase(Locale.getDefault()).contains(searchText)) {
                    arrayList.add(spl);
                }
            }
        }
        // Without this notification, the AdapterView would keep showing the old rows and counts.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView tvProgramName, tvTopicName;
        private LetterImageView letterImageView;
    }
}
