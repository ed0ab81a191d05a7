package com.norveria.cppprograms;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps itself so that App.isProVersion() can read the purchase flag from
 * anywhere.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** True once ProVersionActivity has stored "isPurchased" after a purchase or a restore. */
    public static boolean isProVersion() {
        return instance.getSharedPreferences("MyPreference", Context.MODE_PRIVATE).getBoolean("isPurchased", false);
    }
}
