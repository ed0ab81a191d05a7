/*
 * Turns the program models of one topic into clickable rows that open ProgramCodeViewActivity.
 * Each row shows the program's definition text, an oval badge with its upper-cased first letter
 * and a pro label. Tapping a row passes the model's file name, definition and reading-list value
 * as intent extras, and the activity uses the first two to load the HTML asset and set its title.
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
import com.norveria.cppprograms.Model.ProgramSubListModel;
import com.norveria.cppprograms.R;

import java.util.ArrayList;

public class ProgramsSubListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ProgramSubListModel> arrayList = new ArrayList<>();

    public ProgramsSubListAdapter(Context context, ArrayList<ProgramSubListModel> subTopicArrayList) {
        this.context = context;
        // Items are copied into the adapter's own list, so later adds or removes on the caller's
        // list do not affect it.
        arrayList.addAll(subTopicArrayList);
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder cppHolder;

        // Inflation and view lookups happen only for new rows; recycled rows get their holder back
        // from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.custom_item_program_sub_list, null);
            cppHolder = new ViewHolder();

            cppHolder.tvTopicName = view.findViewById(R.id.custom_item_program_tv_topic_name);
            cppHolder.tvPro = view.findViewById(R.id.custom_item_program_tv_pro);
            cppHolder.letterImageView = view.findViewById(R.id.custom_item_program_imageview);
            view.setTag(cppHolder);
        } else {
            cppHolder = (ViewHolder) view.getTag();
        }
        cppHolder.tvTopicName.setText(arrayList.get(position).getSubTopicDefinition());
        cppHolder.letterImageView.setOval(true);
        cppHolder.letterImageView.setTextColor(R.color.white);
        // The badge letter is upper-cased, so a definition starting with 'a' shows 'A'.
        cppHolder.letterImageView.setLetter(Character.toUpperCase(arrayList.get(position).getSubTopicDefinition().charAt(0)));

        // The label shows only when the value equals "Yes" in any letter case. Any other value
        // sets it to GONE so it takes no space. Both branches are needed because a recycled row
        // may still carry the previous row's visibility.
        if (arrayList.get(position).getSubTopicIsPro().equalsIgnoreCase("Yes")) {
            cppHolder.tvPro.setVisibility(View.VISIBLE);
        } else {
            cppHolder.tvPro.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a recycled row opens the program at its current
        // position rather than the one it first displayed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProgramCodeViewActivity.class);
                // The "FileName" and "ProgramName" keys must match what ProgramCodeViewActivity
                // reads in onCreate.
                intent.putExtra("FileName", arrayList.get(position).getSubTopicFileName());
                intent.putExtra("ProgramName", arrayList.get(position).getSubTopicDefinition());
                intent.putExtra("IsInReadingList", arrayList.get(position).getSubTopicIsInReadingList());
                context.startActivity(intent);
            }
        });
        return view;
    }

    private class ViewHolder {
        private TextView tvTopicName, tvPro;
        private LetterImageView letterImageView;
    }
}
