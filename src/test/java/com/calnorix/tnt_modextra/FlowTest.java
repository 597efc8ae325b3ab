/*
 * Drives the app's screens in Robolectric from the home list through Download, Loading and
 * Progress to Detail. It checks the extras each screen gets, what it shows, the copied mod file,
 * and what a bar does when its screen is destroyed. The static helpers are shared with DetailTest
 * and StartTest: launch builds whatever activity an intent names, chooseItem starts from a new
 * home screen, and runBar finishes one bar and launches the next screen. Each of the three id
 * arrays holds a bar screen's start view, bar and next view, in that order.
 */
package com.calnorix.tnt_modextra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The chain of screens from the home screen to the Detail screen. */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    /**
     * runBar and the destroy test read index 0 as the start view, 1 as the bar and 2 as next.
     * Loading shares Download's bar and next ids.
     */
    static final int[] DOWNLOAD = {R.id.Puyhu2u, R.id.ebeu8lmpywr4reuk, R.id.K8wyu3qji};
    static final int[] LOADING = {R.id.F0n96gmr, R.id.ebeu8lmpywr4reuk, R.id.K8wyu3qji};
    static final int[] PROGRESS = {R.id.startButton, R.id.progressBar, R.id.continueButton};

    /**
     * The intent needs an explicit component. setup takes the activity through create, start and
     * resume, with that intent as its own.
     */
    static Activity launch(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps item N's button or row on the home screen and opens the screen that it starts. */
    static Activity chooseItem(int n, String view) throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The id is found by name, so view itemButton with n 3 gives R.id.itemButton3.
        home.findViewById(home.getResources().getIdentifier(view + n, "id", home.getPackageName()))
                .performClick();
        return launch(shadowOf(home).getNextStartedActivity());
    }

    /** Taps start, waits (bounded) until the bar is full and next shows, taps next, opens what it starts. */
    static Activity runBar(Activity screen, int[] startBarNext) throws Exception {
        screen.findViewById(startBarNext[0]).performClick();
        View next = screen.findViewById(startBarNext[2]);
        // Polls up to 200 times at 50 ms each, about 10 s of real time. Each idle runs the updates
        // the worker has posted so far.
        for (int i = 0; i < 200 && next.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, next.getVisibility());
        // Getting here with next visible and the bar at 100 means the done state ran and the wait
        // did not time out.
        assertEquals(100, ((ProgressBar) screen.findViewById(startBarNext[1])).getProgress());
        next.performClick();
        return launch(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * n gives the title and file name, and index gives the expected mod code. They differ only
     * where a test swaps the code, as with 9 for item 2. For item 3 the extras are TNT Mod 3, 3
     * and tnt_mod_3.mcaddon.
     */
    static void assertScreen(Activity screen, Class<?> type, int n, String index) {
        assertEquals(type, screen.getClass());
        Intent intent = screen.getIntent();
        assertEquals("TNT Mod " + n, intent.getStringExtra("Dtl0xbriuxgsd"));
        assertEquals(index, intent.getStringExtra("G16drfrpt9qs"));
        assertEquals("tnt_mod_" + n + ".mcaddon", intent.getStringExtra("b9y7icjzrcft4smm"));
    }

    static void assertShows(Activity screen, int title, int image, String drawable) {
        assertEquals(screen.getIntent().getStringExtra("Dtl0xbriuxgsd"),
                ((TextView) screen.findViewById(title)).getText());
        int expected = screen.getResources().getIdentifier(drawable, "drawable", screen.getPackageName());
        // getIdentifier returns 0 for an unknown name, so this fails when the drawable does not
        // exist.
        assertNotEquals(0, expected);
        ImageView view = screen.findViewById(image);
        // Compares against the resource id that Robolectric records for the drawable's creation.
        assertEquals(expected, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    static CharSequence text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText();
    }

    @Test
    public void eachItemButtonAndRowOpensTheDownloadScreen() throws Exception {
        for (int n = 1; n <= 8; n++) {
            assertScreen(chooseItem(n, "itemButton"), ItemActivity.class, n, String.valueOf(n));
            assertScreen(chooseItem(n, "itemLayout"), ItemActivity.class, n, String.valueOf(n));
        }
    }

    @Test
    public void downloadCopiesTheModAndOpensLoading() throws Exception {
        Activity download = chooseItem(3, "itemButton");
        assertShows(download, R.id.Ugexnfcywh8yjg, R.id.rh7e3dgyptj, "msvav4j9ompdiq310");

        assertScreen(runBar(download, DOWNLOAD), LoadingActivity.class, 3, "3");
        assertEquals(download.getString(R.string.vmolfaedbxn3oyb0), text(download, R.id.kpv0coml94isgjx));
        try (InputStream asset = download.getAssets().open("mods/3.mcaddon")) {
            byte[] expected = new byte[asset.available()];
            asset.read(expected);
            // The copy must match the asset byte for byte and sit in the files directory under the
            // output-name extra.
            assertArrayEquals(expected, Files.readAllBytes(
                    new File(download.getFilesDir(), "tnt_mod_3.mcaddon").toPath()));
        }
    }

    @Test
    public void downloadOfAMissingAssetOnlyLogsAndStillCompletes() throws Exception {
        // Code 9 names an asset that is not there. The screen must still finish its bar, pass code
        // 9 on and write no file.
        Intent intent = chooseItem(2, "itemButton").getIntent().putExtra("G16drfrpt9qs", "9");
        Activity download = launch(intent);

        assertScreen(runBar(download, DOWNLOAD), LoadingActivity.class, 2, "9");
        assertFalse(new File(download.getFilesDir(), "tnt_mod_2.mcaddon").exists());
    }

    @Test
    public void loadingRunsItsBarAndOpensProgress() throws Exception {
        Activity loading = runBar(chooseItem(5, "itemLayout"), DOWNLOAD);
        assertShows(loading, R.id.Ugexnfcywh8yjg, R.id.rh7e3dgyptj, "msvav4j9ompdiq520");

        assertScreen(runBar(loading, LOADING), ProgressActivity.class, 5, "5");
        assertEquals(loading.getString(R.string.bmzo6xrxxk2uqkxd), text(loading, R.id.kpv0coml94isgjx));
    }

    @Test
    public void progressRunsItsBarAndOpensDetail() throws Exception {
        // Progress is reached by running the Download and Loading bars in turn.
        Activity progress = runBar(runBar(chooseItem(8, "itemButton"), DOWNLOAD), LOADING);
        assertShows(progress, R.id.itemTitle, R.id.itemImage, "msvav4j9ompdiq810");

        assertScreen(runBar(progress, PROGRESS), DetailActivity.class, 8, "8");
        assertEquals(progress.getString(R.string.status_done), text(progress, R.id.statusText));
    }

    @Test
    public void leavingAScreenMidBarDropsItsUpdates() throws Exception {
        // Item 6's extras start all three bar screens directly, without the screens that normally
        // come before them.
        Intent intent = chooseItem(6, "itemButton").getIntent();
        Class<?>[] screens = {ItemActivity.class, LoadingActivity.class, ProgressActivity.class};
        int[][] bars = {DOWNLOAD, LOADING, PROGRESS};
        for (int i = 0; i < screens.length; i++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    screens[i].asSubclass(Activity.class), intent).setup();
            Activity screen = controller.get();
            screen.findViewById(bars[i][0]).performClick();
            Thread.sleep(200); // the worker's sleeps are on the fake clock: it has posted every update
            // Destroying the screen interrupts the worker and clears the handler, so after idling
            // the bar must still be at 0 and next hidden.
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ((ProgressBar) screen.findViewById(bars[i][1])).getProgress());
            assertEquals(View.INVISIBLE, screen.findViewById(bars[i][2]).getVisibility());
        }
    }
}
