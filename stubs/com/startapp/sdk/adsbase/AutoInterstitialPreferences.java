// Stand-in for the StartApp ad SDK, which no registry serves: it keeps the preference it is given.
package com.startapp.sdk.adsbase;

public class AutoInterstitialPreferences {

    public int secondsBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        secondsBetweenAds = seconds;
        return this;
    }
}
