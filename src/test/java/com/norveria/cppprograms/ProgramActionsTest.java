/*
 * Opens the Hello World program through the Basic topic list and checks the code view's share,
 * copy and save actions. All three are expected to produce the same text: the program source
 * followed by a store-link footer. Saving depends first on the pro flag and then on the storage
 * permission.
 */
package com.norveria.cppprograms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.norveria.cppprograms.Activity.ProVersionActivity;
import com.norveria.cppprograms.Activity.ProgramCodeViewActivity;
import com.norveria.cppprograms.Activity.ProgramsSubListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProgramActionsTest {

    /**
     * The source, a blank line, then the two-line footer; the shared text, the clipboard and the
     * saved file must each match it exactly.
     */
    private static final String HELLO_WORLD_TEXT = "#include <iostream>\nusing namespace std;\n\nint main() {\n"
            + "    cout << \"Hello World\" << endl;\n    return 0;\n}\n\n"
            + "C++ Programs. Get More Example from\nhttps://play.google.com/store/apps/details?id=com.norveria.cppprograms";

    /** Opens "Hello World" from the list of the "Basic" topic. */
    private ProgramCodeViewActivity openHelloWorld() {
        // Builds the intent that a topic tap would send; "Basic" must match the tag column
        // exactly, and its first row is Hello World.
        Intent topic = new Intent().putExtra("TopicTAG", "Basic").putExtra("TopicName", "Basic C++");
        ProgramsSubListActivity subList = Robolectric.buildActivity(ProgramsSubListActivity.class, topic).setup().get();
        ListView programs = subList.findViewById(R.id.activity_program_list_recycleview);
        // Clicks the row view the adapter returns, which is expected to carry its own click
        // listener.
        programs.getAdapter().getView(0, null, programs).performClick();
        Intent program = shadowOf(subList).getNextStartedActivity();
        return Robolectric.buildActivity(ProgramCodeViewActivity.class, program).setup().get();
    }

    @Test
    public void shareSendsTheProgramWithTheFooterThroughAChooser() {
        ProgramCodeViewActivity activity = openHelloWorld();
        activity.findViewById(R.id.activity_program_view_btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(HELLO_WORLD_TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsTheProgramOnTheClipboard() {
        ProgramCodeViewActivity activity = openHelloWorld();
        activity.findViewById(R.id.activity_program_view_btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(HELLO_WORLD_TEXT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Program Copied..!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveOffersTheProVersionToAFreeUser() {
        ProgramCodeViewActivity activity = openHelloWorld();
        activity.findViewById(R.id.activity_program_code_view_fab_save_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the button click before checking which activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProVersionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proVersionSavesTheProgramOnceStorageIsGranted() throws Exception {
        ProgramCodeViewActivity activity = openHelloWorld();
        // Sets the same preference App.isProVersion reads, so this user counts as pro without any
        // billing.
        activity.getSharedPreferences("MyPreference", Context.MODE_PRIVATE).edit().putBoolean("isPurchased", true).commit();
        // The expected location is a "C++ Programs" folder in external storage, with the file
        // named after the program title plus .txt.
        File saved = new File(Environment.getExternalStorageDirectory(), "C++ Programs/Hello World.txt");

        activity.findViewById(R.id.activity_program_code_view_fab_save_btn).performClick();
        // Without the permission, the first press only requests it, with request code 1111, and
        // writes nothing.
        assertEquals(1111, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(saved.exists());

        // Once the permission is granted, the same press writes the file and confirms with a
        // toast.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.activity_program_code_view_fab_save_btn).performClick();
        assertEquals(HELLO_WORLD_TEXT, new String(Files.readAllBytes(saved.toPath())));
        assertEquals("Program Saved.!", ShadowToast.getTextOfLatestToast());
    }
}
