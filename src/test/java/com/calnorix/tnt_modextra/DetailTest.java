package com.calnorix.tnt_modextra;

import static com.calnorix.tnt_modextra.FlowTest.chooseItem;
import static com.calnorix.tnt_modextra.FlowTest.launch;
import static com.calnorix.tnt_modextra.FlowTest.runBar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.startapp.sdk.adsbase.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 to 9: the Detail screen's rating prompt, launch and back buttons, and back presses. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private Activity loading;

    /** Goes from the home screen through Download, Loading and Progress to the Detail screen. */
    private Activity openDetail() throws Exception {
        loading = launch(runBar(launch(chooseItem(4, "itemButton")),
                "Puyhu2u", "ebeu8lmpywr4reuk", "K8wyu3qji"));
        Intent detail = runBar(launch(runBar(loading, "F0n96gmr", "ebeu8lmpywr4reuk", "K8wyu3qji")),
                "startButton", "progressBar", "continueButton");
        return launch(detail);
    }

    private AlertDialog rate(float stars) throws Exception {
        openDetail();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void ratingPromptShowsOnceAfterThePromptTime() throws Exception {
        Activity detail = openDetail();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(detail.getString(R.string.rate_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        assertEquals(detail.getString(R.string.rate_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText());
        assertNotNull(dialog.findViewById(R.id.ratingBar));
        assertEquals(detail.getString(R.string.rate_button),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());

        dialog.dismiss();
        openDetail();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void highRatingOpensTheStoreListingMarketFirst() throws Exception {
        rate(5);
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.calnorix.tnt_modextra", market.getDataString());

        ShadowDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent http = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.calnorix.tnt_modextra"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(http, browser);
        RuntimeEnvironment.getApplication().getSharedPreferences(DetailActivity.PREFS_NAME, 0).edit().clear().commit();
        rate(4);
        assertEquals(http.getDataString(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void lowRatingShowsAToast() throws Exception {
        rate(3);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.low_rating_message),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void launchButtonStartsTheGameOrSaysItIsMissing() throws Exception {
        Activity detail = openDetail();
        detail.findViewById(R.id.launchButton).performClick();
        AlertDialog missing = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.app_not_found_message),
                ((TextView) missing.findViewById(android.R.id.message)).getText());
        missing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(missing.isShowing());

        String game = detail.getString(R.string.launch_package_name);
        ComponentName main = new ComponentName(game, game + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(main, launcher);
        detail.findViewById(R.id.launchButton).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void backButtonOpensHome() throws Exception {
        Activity detail = openDetail();
        detail.findViewById(R.id.backButton).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backPressTellsTheAdSdkThenFinishes() throws Exception {
        Activity detail = openDetail();
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Activity screen : new Activity[] {home, loading, detail}) {
            int before = StartAppAd.backPresses;
            screen.onBackPressed();
            assertEquals(before + 1, StartAppAd.backPresses);
            assertTrue(screen.isFinishing());
        }
    }
}
