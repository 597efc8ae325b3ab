/*
 * Reaches the Detail screen by running the real Download, Loading and Progress bars in
 * Robolectric. It then checks the rating prompt, the launch and back buttons, and back presses on
 * three screens. Results are read from Robolectric's records: the latest dialog, the next activity
 * started by the application or a screen, and the latest toast. openDetail keeps the Loading
 * screen it passes through, so the back-press test can press back there too.
 */
package com.calnorix.tnt_modextra;

import static com.calnorix.tnt_modextra.FlowTest.DOWNLOAD;
import static com.calnorix.tnt_modextra.FlowTest.LOADING;
import static com.calnorix.tnt_modextra.FlowTest.PROGRESS;
import static com.calnorix.tnt_modextra.FlowTest.chooseItem;
import static com.calnorix.tnt_modextra.FlowTest.runBar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Detail screen's rating prompt, launch and back buttons, and back presses. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each openDetail call sets this to the Loading screen of that run.
     */
    private Activity loading;

    /** Goes from the home screen through Download, Loading and Progress to the Detail screen. */
    private Activity openDetail() throws Exception {
        // Item 4's button opens Download. Each runBar finishes one bar and returns the screen it
        // started.
        loading = runBar(chooseItem(4, "itemButton"), DOWNLOAD);
        return runBar(runBar(loading, LOADING), PROGRESS);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static CharSequence message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }

    private static void tapOk(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click queued on the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every call opens a fresh Detail screen, but the prompt shows only once. A second rating in
     * one test therefore needs DetailActivity's preferences cleared first.
     */
    private void rate(float stars) throws Exception {
        openDetail();
        ((RatingBar) latestDialog().findViewById(R.id.ratingBar)).setRating(stars);
        tapOk(latestDialog());
    }

    @Test
    public void ratingPromptShowsOnceAfterThePromptTime() throws Exception {
        openDetail();
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.rate_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        assertEquals(app.getString(R.string.rate_message), message(dialog));
        assertEquals(5, ((RatingBar) dialog.findViewById(R.id.ratingBar)).getNumStars());
        assertEquals(app.getString(R.string.rate_button), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());

        openDetail();
        // The second Detail screen shows no new prompt, so the latest dialog is still the first
        // one.
        assertSame(dialog, latestDialog());
    }

    @Test
    public void highRatingOpensTheStoreListingMarketFirst() throws Exception {
        rate(5);
        // Five stars opens the market: listing. With activity checks off, Robolectric records the
        // start even though nothing resolves it.
        assertEquals("market://details?id=com.calnorix.tnt_modextra",
                shadowOf(app).getNextStartedActivity().getDataString());

        // Where nothing handles market:, the same listing opens over http.
        Intent http = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.calnorix.tnt_modextra"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(http, browser);
        // With checks on, an intent that nothing resolves throws in Robolectric. Only the http
        // intent has a resolver, so the recorded start shows DetailActivity falling back to it.
        shadowOf(app).checkActivities(true);
        app.getSharedPreferences(DetailActivity.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        // Four stars also takes the store path.
        rate(4);
        assertEquals(http.getDataString(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void lowRatingShowsAToast() throws Exception {
        rate(3);
        assertEquals(app.getString(R.string.low_rating_message), ShadowToast.getTextOfLatestToast());
        // Three stars starts nothing, and only the toast appears.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void launchButtonStartsTheGameOrSaysItIsMissing() throws Exception {
        Activity detail = openDetail();
        detail.findViewById(R.id.launchButton).performClick();
        // While the package manager does not know the game package, the click shows the not-found
        // dialog.
        AlertDialog missing = latestDialog();
        assertEquals(app.getString(R.string.app_not_found_message), message(missing));
        tapOk(missing);
        assertFalse(missing.isShowing());

        String game = app.getString(R.string.launch_package_name);
        ComponentName main = new ComponentName(game, game + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A Main activity with a MAIN and LAUNCHER filter makes the game package launchable, so
        // the next click starts it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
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
        // A home screen built here adds MainActivity to the screens under test.
        Activity home = FlowTest.launch(new Intent(app, MainActivity.class));
        // For each of home, Loading and Detail, one back press must raise the stub's counter by
        // exactly one and finish the screen.
        for (Activity screen : new Activity[] {home, loading, detail}) {
            int before = StartAppAd.backPresses;
            screen.onBackPressed();
            assertEquals(before + 1, StartAppAd.backPresses);
            assertTrue(screen.isFinishing());
        }
    }
}
