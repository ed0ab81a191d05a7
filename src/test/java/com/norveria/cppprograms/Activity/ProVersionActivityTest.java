/*
 * Drives ProVersionActivity the way MainActivity opens it. It checks that restore sets the pro
 * flag only when the billing library reports the product as owned.
 */
package com.norveria.cppprograms.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.norveria.cppprograms.App;
import com.norveria.cppprograms.MyUtility;
import com.norveria.cppprograms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProVersionActivityTest {

    /**
     * JUnit creates a new instance for each test, so each test starts from a freshly set-up
     * MainActivity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Clicks the pro button and returns the captured start-for-result request; its intent later
     * builds ProVersionActivity and routes the result back.
     */
    private ShadowActivity.IntentForResult openProVersion() {
        main.findViewById(R.id.activity_program_topic_fab_pro).performClick();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void restoreWithNothingOwnedFindsNoPurchase() {
        ProVersionActivity pro = Robolectric.buildActivity(ProVersionActivity.class, openProVersion().intent).setup().get();
        pro.findViewById(R.id.activity_pro_version_purchase).performClick();
        pro.findViewById(R.id.activity_pro_version_restore).performClick();
        // Only the start of the message is compared, so the rest of the toast text can change
        // without breaking the test.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No data found for you purchase."));
        assertFalse(App.isProVersion());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void restoringTheOwnedProVersionHidesTheProButton() throws Exception {
        ShadowActivity.IntentForResult request = openProVersion();
        ProVersionActivity pro = Robolectric.buildActivity(ProVersionActivity.class, request.intent).setup().get();
        // Adds the product id straight into BillingProcessor's private owned list, so restore sees
        // it as owned without contacting a store.
        Field owned = BillingProcessor.class.getDeclaredField("ownedProducts");
        owned.setAccessible(true);
        ((List<String>) owned.get(pro.bp)).add(MyUtility.IAP_CPP_PRO_VERSION_ID);

        pro.findViewById(R.id.activity_pro_version_restore).performClick();
        assertEquals("Your purchase restored successfully..!", ShadowToast.getTextOfLatestToast());
        assertTrue(App.isProVersion());

        pro.onBackPressed();
        // Robolectric does not deliver the result on its own, so the test hands it to main, which
        // is then expected to hide its pro button.
        shadowOf(main).receiveResult(request.intent, shadowOf(pro).getResultCode(), shadowOf(pro).getResultIntent());
        assertEquals(View.GONE, main.findViewById(R.id.activity_program_topic_fab_pro).getVisibility());
    }
}
