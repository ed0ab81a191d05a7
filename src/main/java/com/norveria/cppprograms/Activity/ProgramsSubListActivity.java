/*
 * Lists the programs belonging to one topic. onCreate binds the views and toolbar through
 * initView, reads the topic tag and display name from the launching intent, and queries
 * DatabaseHelper.getProgramsList with the tag. It hands the result to a ProgramsSubListAdapter on
 * the ListView, and that adapter handles row taps by opening ProgramCodeViewActivity.
 */
package com.norveria.cppprograms.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norveria.cppprograms.Adapter.ProgramsSubListAdapter;
import com.norveria.cppprograms.DatabaseHelper;
import com.norveria.cppprograms.Model.ProgramSubListModel;
import com.norveria.cppprograms.R;

import java.util.ArrayList;

public class ProgramsSubListActivity extends AppCompatActivity {

    private Context context;
    private DatabaseHelper databaseHelper;
    private ListView subTopicListView;
    private Toolbar cppToolbar;
    private ProgramsSubListAdapter subTopicAdapter;
    /**
     * Starts empty and is replaced in onCreate by the list the database returns for the topic tag.
     */
    private ArrayList<ProgramSubListModel> subTopicArrayList = new ArrayList<>();

    private String subTopic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_sub_list);
        context = this;

        initView();
        databaseHelper = new DatabaseHelper(context);

        Intent intent = getIntent();
        subTopic = intent.getStringExtra("TopicTAG");
        // The TopicName extra overrides the "Program Topics" title set in initView.
        getSupportActionBar().setTitle(intent.getStringExtra("TopicName"));
        // The TopicTAG extra is the key for the database query. The adapter copies the returned
        // list in its constructor, so later changes to subTopicArrayList do not reach the
        // ListView.
        subTopicArrayList = databaseHelper.getProgramsList(subTopic);
        subTopicAdapter = new ProgramsSubListAdapter(context, subTopicArrayList);
        subTopicListView.setAdapter(subTopicAdapter);
    }

    private void initView() {
        subTopicListView = findViewById(R.id.activity_program_list_recycleview);

        cppToolbar = findViewById(R.id.activity_program_list_toolbar);
        setSupportActionBar(cppToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        cppToolbar.setTitle("Program Topics");
        cppToolbar.setTitleTextColor(Color.WHITE);
        // The up arrow finishes the activity, returning to whichever screen launched it.
        cppToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
