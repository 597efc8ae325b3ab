// Stand-in for the StartApp ad SDK, which no registry serves: it keeps the consent it is given.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    public static String consentType;
    public static long consentTimestamp;
    public static boolean consentGiven;

    /**
     * Ignores the context and only stores the three values.
     */
    public static void setUserConsent(Context context, String type, long timestamp, boolean given) {
        consentType = type;
        consentTimestamp = timestamp;
        consentGiven = given;
    }
}
