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

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Jobs 2 to 5: the chain of screens from the home screen to the Detail screen. */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    static Activity launch(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    static int id(Activity activity, String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    /** Taps item N's button or row on the home screen and returns the intent that it sends. */
    static Intent chooseItem(int n, String view) throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(id(home, view + n, "id")).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps start, waits (bounded) until the bar has run and next shows, then taps next. */
    static Intent runBar(Activity screen, String start, String bar, String next) throws Exception {
        screen.findViewById(id(screen, start, "id")).performClick();
        View nextButton = screen.findViewById(id(screen, next, "id"));
        for (int i = 0; i < 200 && nextButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, nextButton.getVisibility());
        assertEquals(100, ((ProgressBar) screen.findViewById(id(screen, bar, "id"))).getProgress());
        nextButton.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    static void assertShows(Activity screen, String titleView, String title, String imageView,
                            String drawable) {
        assertEquals(title, ((TextView) screen.findViewById(id(screen, titleView, "id"))).getText());
        int expected = id(screen, drawable, "drawable");
        assertNotEquals(0, expected);
        ImageView image = screen.findViewById(id(screen, imageView, "id"));
        assertEquals(expected, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    static void assertExtras(Intent intent, Class<?> screen, String title, String index, String info) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("Dtl0xbriuxgsd"));
        assertEquals(index, intent.getStringExtra("G16drfrpt9qs"));
        assertEquals(info, intent.getStringExtra("b9y7icjzrcft4smm"));
    }

    @Test
    public void eachItemButtonAndRowOpensTheDownloadScreen() throws Exception {
        for (int n = 1; n <= 8; n++) {
            for (String view : new String[] {"itemButton", "itemLayout"}) {
                assertExtras(chooseItem(n, view), ItemActivity.class,
                        "TNT Mod " + n, String.valueOf(n), "tnt_mod_" + n + ".mcaddon");
            }
        }
    }

    @Test
    public void downloadCopiesTheModAndOpensLoading() throws Exception {
        Activity download = launch(chooseItem(3, "itemButton"));
        assertShows(download, "Ugexnfcywh8yjg", "TNT Mod 3", "rh7e3dgyptj", "msvav4j9ompdiq310");

        Intent next = runBar(download, "Puyhu2u", "ebeu8lmpywr4reuk", "K8wyu3qji");
        assertEquals(download.getString(R.string.vmolfaedbxn3oyb0),
                ((TextView) download.findViewById(R.id.kpv0coml94isgjx)).getText());
        try (InputStream asset = download.getAssets().open("mods/3.mcaddon")) {
            byte[] expected = new byte[asset.available()];
            asset.read(expected);
            assertArrayEquals(expected, Files.readAllBytes(
                    new File(download.getFilesDir(), "tnt_mod_3.mcaddon").toPath()));
        }
        assertExtras(next, LoadingActivity.class, "TNT Mod 3", "3", "tnt_mod_3.mcaddon");
    }

    @Test
    public void downloadOfAMissingAssetOnlyLogsAndStillCompletes() throws Exception {
        Intent intent = chooseItem(2, "itemButton").putExtra("G16drfrpt9qs", "9");
        Activity download = launch(intent);

        Intent next = runBar(download, "Puyhu2u", "ebeu8lmpywr4reuk", "K8wyu3qji");
        assertFalse(new File(download.getFilesDir(), "tnt_mod_2.mcaddon").exists());
        assertExtras(next, LoadingActivity.class, "TNT Mod 2", "9", "tnt_mod_2.mcaddon");
    }

    @Test
    public void loadingRunsItsBarAndOpensProgress() throws Exception {
        Activity download = launch(chooseItem(5, "itemLayout"));
        Activity loading = launch(runBar(download, "Puyhu2u", "ebeu8lmpywr4reuk", "K8wyu3qji"));
        assertShows(loading, "Ugexnfcywh8yjg", "TNT Mod 5", "rh7e3dgyptj", "msvav4j9ompdiq520");

        Intent next = runBar(loading, "F0n96gmr", "ebeu8lmpywr4reuk", "K8wyu3qji");
        assertEquals(loading.getString(R.string.bmzo6xrxxk2uqkxd),
                ((TextView) loading.findViewById(R.id.kpv0coml94isgjx)).getText());
        assertExtras(next, ProgressActivity.class, "TNT Mod 5", "5", "tnt_mod_5.mcaddon");
    }

    @Test
    public void progressRunsItsBarAndOpensDetail() throws Exception {
        Activity download = launch(chooseItem(8, "itemButton"));
        Activity loading = launch(runBar(download, "Puyhu2u", "ebeu8lmpywr4reuk", "K8wyu3qji"));
        Activity progress = launch(runBar(loading, "F0n96gmr", "ebeu8lmpywr4reuk", "K8wyu3qji"));
        assertShows(progress, "itemTitle", "TNT Mod 8", "itemImage", "msvav4j9ompdiq810");

        Intent next = runBar(progress, "startButton", "progressBar", "continueButton");
        assertEquals(progress.getString(R.string.status_done),
                ((TextView) progress.findViewById(R.id.statusText)).getText());
        assertExtras(next, DetailActivity.class, "TNT Mod 8", "8", "tnt_mod_8.mcaddon");
    }
}
