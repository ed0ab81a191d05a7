/*
 * Checks that the first screen gives its toolbar the app title and lists twenty topics, each row
 * showing a topic name and a two-digit program count.
 */
package com.norveria.cppprograms;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norveria.cppprograms.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * ProgramDataTest also uses this to read a row's text view by id.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenListsTheTwentyTopicsWithTheirCounts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.activity_program_all_topic_toolbar);
        assertEquals("C++ Programs", toolbar.getTitle().toString());

        ListView topics = activity.findViewById(R.id.activity_program_all_topic_recycleview);
        assertEquals(20, topics.getAdapter().getCount());
        // getView with no recycled view builds a row the way the list would, so its texts can be
        // read without scrolling.
        View basic = topics.getAdapter().getView(0, null, topics);
        assertEquals("Basic C++", text(basic, R.id.custom_item_program_topic_tv_topic_name));
        // A count of nine appears as "09", so counts are zero-padded to two digits.
        assertEquals("09 Programs", text(basic, R.id.custom_item_program_topic_tv_programs_count));
        View preprocessor = topics.getAdapter().getView(19, null, topics);
        assertEquals("Preprocessor", text(preprocessor, R.id.custom_item_program_topic_tv_topic_name));
        assertEquals("17 Programs", text(preprocessor, R.id.custom_item_program_topic_tv_programs_count));
    }
}
