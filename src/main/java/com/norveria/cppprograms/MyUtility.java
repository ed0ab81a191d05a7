package com.norveria.cppprograms;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.norveria.cppprograms.Activity.MainActivity;

public class MyUtility {

    // The Play Console's public key of the app; none is part of this project.
    public static final String LICENSE_KEY = "";
    public static final String IAP_CPP_PRO_VERSION_ID = "cpp_programs_pro_version";

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * Shows the interstitial ad through MainActivity while the device is connected and no ad was
     * shown yet.
     */
    public static void checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && !MainActivity.isAdShownOneTime) {
            ((MainActivity) context).showInterstitialAd();
        }
    }
}
