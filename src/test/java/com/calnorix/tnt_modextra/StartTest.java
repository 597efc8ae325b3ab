/*
 * Starts the app as a launcher would, through the package manager's launch intent for the package.
 * It then checks that home set up the ad SDK stubs and shows eight labelled item buttons. The
 * stubs keep what the app passed in static fields, which the test reads directly, and the home
 * title and button labels are also printed.
 */
package com.calnorix.tnt_modextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: opens the manifest's launcher entry as Android does and prints the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherEntryOpensHomeWithAdsSetUpAndEightItems() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity home = FlowTest.launch(launch);

        assertTrue(home instanceof MainActivity);
        assertTrue(StartAppAd.autoInterstitialEnabled);
        assertEquals(50, StartAppAd.autoInterstitialPreferences.secondsBetweenAds);
        assertEquals("pas", StartAppSDK.consentType);
        assertTrue(StartAppSDK.consentGiven);
        System.out.println(home.getTitle());
        for (int n = 1; n <= 8; n++) {
            Button button = home.findViewById(home.getResources().getIdentifier(
                    "itemButton" + n, "id", home.getPackageName()));
            // isShown is true only if the button and every ancestor are visible.
            assertTrue(button.isShown());
            assertEquals("TNT Mod " + n, button.getText().toString());
            System.out.println("  " + button.getText());
        }
    }
}
