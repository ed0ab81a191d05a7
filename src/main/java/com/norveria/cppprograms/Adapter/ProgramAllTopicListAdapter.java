/*
 * Turns a list of topic models into rows, each showing the topic name, a zero-padded program count
 * and a letter badge from the name's first character. The constructor copies the items into the
 * adapter's own list, so adding to or removing from the caller's list later does not change the
 * rows. getView reuses recycled rows through a ViewHolder stored in the view's tag.
 */
package com.norveria.cppprograms.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norveria.cppprograms.CustomViews.LetterImageView;
import com.norveria.cppprograms.Model.ProgramAllTopicListModel;
import com.norveria.cppprograms.R;

import java.util.ArrayList;

public class ProgramAllTopicListAdapter extends BaseAdapter {
    private ArrayList<ProgramAllTopicListModel> arrayList = new ArrayList<>();
    private Context context;

    public ProgramAllTopicListAdapter(Context context, ArrayList<ProgramAllTopicListModel> topicListModelArrayList) {
        this.context = context;
        arrayList.addAll(topicListModelArrayList);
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
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // A null view means no recycled row is available, so one is inflated and its child views
        // are looked up once and cached in the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.custom_item_program_all_topic_list, null);
            holder = new ViewHolder();
            holder.tvTopicName = view.findViewById(R.id.custom_item_program_topic_tv_topic_name);
            holder.tvProgramCount = view.findViewById(R.id.custom_item_program_topic_tv_programs_count);
            holder.letterImageView = view.findViewById(R.id.custom_item_program_topic_imageview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvTopicName.setText(arrayList.get(position).getAllTopicName());
        // Counts above 9 are shown as they are, and smaller ones get a leading zero. For example,
        // 12 becomes "12 Programs" and 7 becomes "07 Programs".
        if (arrayList.get(position).getAllTopicProgramCount() > 9) {
            holder.tvProgramCount.setText(arrayList.get(position).getAllTopicProgramCount() + " Programs");
        } else {
            holder.tvProgramCount.setText("0" + arrayList.get(position).getAllTopicProgramCount() + " Programs");
        }

        holder.letterImageView.setTextColor(R.color.white);
        // The badge letter is the topic name's first character as it stands, without changing its
        // case.
        holder.letterImageView.setLetter(arrayList.get(position).getAllTopicName().charAt(0));
        return view;
    }

    private class ViewHolder {
        private TextView tvTopicName, tvProgramCount;
        private LetterImageView letterImageView;
    }
}
