package com.norveria.cppprograms;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Decides when MainActivity asks for a rating: after enough launches and days since the first
 * launch, unless the user has rated or declined.
 */
public class AppRater {

    static final int MIN_LAUNCHES = 5;
    static final long MIN_DAYS = 3;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("AppRater", Context.MODE_PRIVATE);
    }

    public static void trackAppLaunch(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("launchCount", prefs.getLong("launchCount", 0) + 1);
        if (prefs.getLong("firstLaunch", 0) == 0) {
            editor.putLong("firstLaunch", System.currentTimeMillis());
        }
        editor.apply();
    }

    public static boolean shouldPrompt(Context context) {
        SharedPreferences prefs = prefs(context);
        return !prefs.getBoolean("dontShowAgain", false)
                && prefs.getLong("launchCount", 0) >= MIN_LAUNCHES
                && System.currentTimeMillis() >= prefs.getLong("firstLaunch", 0) + MIN_DAYS * DAY_MILLIS;
    }

    /** Starts the count of launches and days again from now. */
    public static void resetMinimumRequirement(Context context) {
        prefs(context).edit().putLong("launchCount", 0).putLong("firstLaunch", System.currentTimeMillis()).apply();
    }

    public static void dontShowAgain(Context context) {
        prefs(context).edit().putBoolean("dontShowAgain", true).apply();
    }
}
