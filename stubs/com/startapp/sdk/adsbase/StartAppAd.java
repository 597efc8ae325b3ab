// Stand-in for the StartApp ad SDK, which no registry serves: it keeps what the app hands it and
// shows no ad.
package com.startapp.sdk.adsbase;

import android.app.Activity;

public class StartAppAd {

    public static boolean autoInterstitialEnabled;
    public static AutoInterstitialPreferences autoInterstitialPreferences;
    public static int backPresses;

    public static void enableAutoInterstitial() {
        autoInterstitialEnabled = true;
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        autoInterstitialPreferences = preferences;
    }

    /**
     * The activity is ignored here, and only the counter rises.
     */
    public static void onBackPressed(Activity activity) {
        backPresses++;
    }
}
