/*
 * Follows the data from DatabaseHelper into the screens. A topic tap lists its programs, with a
 * pro badge on flagged ones, and a program tap opens a page loaded from that program's HTML asset.
 * The search box switches main between the topic list and a result list depending on how long the
 * query is.
 */
package com.norveria.cppprograms;

import static com.norveria.cppprograms.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.norveria.cppprograms.Activity.MainActivity;
import com.norveria.cppprograms.Activity.ProgramCodeViewActivity;
import com.norveria.cppprograms.Activity.ProgramsSubListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgramDataTest {

    /**
     * JUnit creates the class once per test method, so each test gets a new MainActivity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private ListView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private SearchView searchView() {
        Toolbar toolbar = main.findViewById(R.id.activity_program_all_topic_toolbar);
        // The search field is the action view of the toolbar's search menu item.
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    /** Opens a started program as Android would and checks its title and page. */
    private void assertOpensProgram(Intent intent, String title, String fileName) {
        ProgramCodeViewActivity view = Robolectric.buildActivity(ProgramCodeViewActivity.class, intent).setup().get();
        assertEquals(title, view.getSupportActionBar().getTitle().toString());
        WebView webView = view.findViewById(R.id.activity_program_view_webview);
        // The page URL is built from the file_name column, so bubble_sort loads
        // program/bubble_sort.html from the assets.
        assertEquals("file:///android_asset/program/" + fileName + ".html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void tappingATopicListsItsProgramsAndAProgramOpensItsPage() throws Exception {
        ListView topics = list(main, R.id.activity_program_all_topic_recycleview);
        // Position 1 is the second topic, Variable & Datatype, which is expected to hold two
        // programs.
        topics.performItemClick(null, 1, 1);
        Intent topic = shadowOf(main).getNextStartedActivityForResult().intent;
        ProgramsSubListActivity subList = Robolectric.buildActivity(ProgramsSubListActivity.class, topic).setup().get();
        assertEquals("Variable & Datatype", subList.getSupportActionBar().getTitle().toString());

        ListView programs = list(subList, R.id.activity_program_list_recycleview);
        assertEquals(2, programs.getAdapter().getCount());
        View free = programs.getAdapter().getView(0, null, programs);
        View pro = programs.getAdapter().getView(1, null, programs);
        assertEquals("Size of Data Types", text(free, R.id.custom_item_program_tv_topic_name));
        assertEquals(View.GONE, free.findViewById(R.id.custom_item_program_tv_pro).getVisibility());
        // The second row is flagged pro and shows the badge; the first row does not.
        assertEquals(View.VISIBLE, pro.findViewById(R.id.custom_item_program_tv_pro).getVisibility());

        // No purchase is set in this test, yet tapping the pro row is still expected to open its
        // page.
        pro.performClick();
        assertOpensProgram(shadowOf(subList).getNextStartedActivity(), "Swap Two Variables", "swap_two_variables");
        // Opening the asset throws if the HTML file is missing, which fails the test; closing it
        // releases the stream.
        subList.getAssets().open("program/swap_two_variables.html").close();
    }

    @Test
    public void searchingThreeLettersListsMatchingProgramsWithTheirTopic() {
        // An upper-case query is expected to find "Bubble Sort", so matching ignores case; three
        // or more letters switch main to the result list.
        searchView().setQuery("SORT", false);
        ListView results = list(main, R.id.activity_program_all_topic_listview_search);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, list(main, R.id.activity_program_all_topic_recycleview).getVisibility());
        assertEquals(1, results.getAdapter().getCount());
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("Bubble Sort", text(row, R.id.custom_item_search_tv_program_name));
        // Next to the program name, the row shows the program's topic.
        assertEquals("Array", text(row, R.id.custom_item_search_tv_programs_topic));

        row.performClick();
        assertOpensProgram(shadowOf(main).getNextStartedActivity(), "Bubble Sort", "bubble_sort");
    }

    @Test
    public void searchingFewerThanThreeLettersBringsTheTopicsBack() {
        // Going from four letters back to two must bring back the topic list and hide the results.
        searchView().setQuery("sort", false);
        searchView().setQuery("so", false);
        assertEquals(View.VISIBLE, list(main, R.id.activity_program_all_topic_recycleview).getVisibility());
        assertEquals(View.GONE, list(main, R.id.activity_program_all_topic_listview_search).getVisibility());
    }
}
