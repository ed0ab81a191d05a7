/*
 * Exercises MainActivity's floating buttons, rating prompt and ad-loading dialog, and tests
 * AppRater's thresholds directly. Each test presses buttons, then reads what Robolectric captured:
 * the next started intent, the latest dialog and the latest toast. Steps that depend on time move
 * the main looper or the system clock forward instead of waiting.
 */
package com.norveria.cppprograms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RatingBar;

import com.norveria.cppprograms.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The floating menu, the rating prompt and the ads. The app's classes read Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.norveria.cppprograms")
public class MainMenuTest {

    /**
     * The tests expect setting up main to count one launch already, which is why the launch loops
     * add only MIN_LAUNCHES - 1 = 4 before a prompt is due.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Returns null when the click started nothing.
     */
    private Intent clickFab(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void shareAppSendsTheAppTextThroughAChooser() {
        Intent chooser = clickFab(R.id.activity_program_topic_fab_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("C++ Programs App.\nI have got much more C++ Programs from\n"
                + "https://play.google.com/store/apps/details?id=com.norveria.cppprograms", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOpensTheStoreOrElseTheWebPage() {
        assertEquals("market://developer?id=SampleStudio", clickFab(R.id.activity_program_topic_fab_more_app).getDataString());

        String web = "https://play.google.com/store/apps/developer?id=SampleStudio";
        // With activity checking on, startActivity throws for any intent that nothing resolves.
        // Only the web URL gets a resolver, so the market link fails and the app is expected to
        // fall back to the web page.
        shadowOf(main.getApplication()).checkActivities(true);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        assertEquals(web, clickFab(R.id.activity_program_topic_fab_more_app).getDataString());
    }

    /**
     * Opens the rate dialog, sets the stars and presses the rate text, then returns the dialog so
     * callers can check whether it closed.
     */
    private Dialog rate(int stars) {
        main.findViewById(R.id.activity_program_topic_fab_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.dialog_rate_us_rating_bar)).setRating(stars);
        dialog.findViewById(R.id.dialog_rate_us_tv_rateus).performClick();
        return dialog;
    }

    @Test
    public void rateWithFourStarsOpensTheStorePageThenAsksToScrollDown() {
        Dialog dialog = rate(4);
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.norveria.cppprograms", shadowOf(main).getNextStartedActivity().getDataString());
        // Runs the messages posted within the next 1.5 s, so the scroll-down toast is expected
        // after a delay no longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(main.getString(R.string.pref_rate_us_toast_scroll_down), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backPromptsForARatingOnceDueAndFewerStarsStopThePrompting() {
        for (int launch = 1; launch < AppRater.MIN_LAUNCHES; launch++) {
            AppRater.trackAppLaunch(main);
        }
        // Moving exactly MIN_DAYS ahead makes now equal to firstLaunch + 3 × 86,400,000 ms, which
        // meets the >= test in shouldPrompt.
        ShadowSystemClock.advanceBy(Duration.ofDays(AppRater.MIN_DAYS));
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());

        // Three stars close the dialog without opening the store; after that, back finishes the
        // activity instead of prompting again.
        assertFalse(rate(3).isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void appRaterWaitsForLaunchesAndDaysAndStartsAgainAfterAReset() {
        Context context = main;
        // The days pass first, but a single launch is below MIN_LAUNCHES, so no prompt is due yet.
        ShadowSystemClock.advanceBy(Duration.ofDays(AppRater.MIN_DAYS));
        assertFalse(AppRater.shouldPrompt(context));
        for (int launch = 1; launch < AppRater.MIN_LAUNCHES; launch++) {
            AppRater.trackAppLaunch(context);
        }
        assertTrue(AppRater.shouldPrompt(context));

        // The reset sets the count to zero and the start time to now, so five launches are not
        // enough until three more days pass.
        AppRater.resetMinimumRequirement(context);
        for (int launch = 0; launch < AppRater.MIN_LAUNCHES; launch++) {
            AppRater.trackAppLaunch(context);
        }
        assertFalse(AppRater.shouldPrompt(context));
        ShadowSystemClock.advanceBy(Duration.ofDays(AppRater.MIN_DAYS));
        assertTrue(AppRater.shouldPrompt(context));

        AppRater.dontShowAgain(context);
        assertFalse(AppRater.shouldPrompt(context));
    }

    /**
     * Taps the first topic and returns RESULT_CANCELED for the started request; the tests below
     * expect this return to trigger the ad dialog.
     */
    private void returnFromATopic() {
        ListView topics = main.findViewById(R.id.activity_program_all_topic_recycleview);
        topics.performItemClick(null, 0, 0);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void returningFromATopicShowsTheLoadingAdsDialogWhileConnected() {
        returnFromATopic();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the not-connected case, so the second return is expected not to
        // show the loading dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        returnFromATopic();
        assertFalse(loading.isShowing());
    }
}
