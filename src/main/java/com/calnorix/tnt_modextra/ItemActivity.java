/*
 * Shows one mod's title and preview image and, on Download, starts a background thread that
 * advances a timed bar while the click handler copies the mod's asset file. The thread and the UI
 * share the progress field and the handler: the thread raises progress step by step and posts each
 * value to the main looper, then posts a done state that reveals Next. Next returns the screen to
 * its idle look and forwards the three extras unchanged to LoadingActivity, and onDestroy stops a
 * bar that is still running.
 */
package com.calnorix.tnt_modextra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Copies the mod's asset file into private storage while a timed progress bar runs, then opens
 * LoadingActivity.
 */
public class ItemActivity extends AppCompatActivity {

    private TextView statusText, percentText;
    private ProgressBar progressBar;
    private Button downloadButton, nextButton;
    /**
     * Made with no looper argument during construction on the main thread, so every posted
     * runnable runs on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Only the thread from the latest Download click is kept, and onDestroy interrupts it.
     */
    private Thread worker;
    String title, modCode, outputFileName;
    /**
     * The worker writes this field and the UI thread resets it to 0. A posted update reads the
     * field when it runs, not when it was posted.
     */
    private int progress = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c3stjgbzd8s5g);

        title = getIntent().getStringExtra("Dtl0xbriuxgsd");
        modCode = getIntent().getStringExtra("G16drfrpt9qs");
        outputFileName = getIntent().getStringExtra("b9y7icjzrcft4smm");

        TextView titleText = findViewById(R.id.Ugexnfcywh8yjg);
        titleText.setText(title);

        // The preview image is a drawable looked up by the mod code
        ImageView icon = findViewById(R.id.rh7e3dgyptj);
        // For mod code 3 the name is msvav4j9ompdiq310. getIdentifier returns 0 when no drawable
        // has that name.
        String resourceName = "msvav4j9ompdiq" + modCode + "10";
        icon.setImageResource(getResources().getIdentifier(
                resourceName, "drawable", getPackageName()));

        statusText = findViewById(R.id.kpv0coml94isgjx);
        percentText = findViewById(R.id.Hg0yrapsi0g8c);
        progressBar = findViewById(R.id.ebeu8lmpywr4reuk);
        downloadButton = findViewById(R.id.Puyhu2u);
        nextButton = findViewById(R.id.K8wyu3qji);

        // Next stays hidden until the done runnable shows it, so it can only be tapped after a
        // full bar.
        nextButton.setVisibility(View.INVISIBLE);


        Runnable task = () -> {
            SystemClock.sleep(531);
            // SystemClock.sleep ignores interrupts but sets the flag again, so an interrupt from
            // onDestroy ends the loop after the current sleep.
            while (progress < 100 && !Thread.currentThread().isInterrupted()) {
                // Each step waits 4 to 83 ms, so after the 531 ms pause the 100 steps take about
                // 4.9 s on average.
                SystemClock.sleep(new Random().nextInt(80) + 3 + 1);
                progress++;
                handler.post(() -> {
                    percentText.setText(String.valueOf(progress) + "%"); // 0 -> 100
                    progressBar.setProgress(progress);
                });
            }
            // An interrupted bar posts no done state, so Next stays hidden.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }

            handler.post(() -> {
                statusText.setText(getString(R.string.vmolfaedbxn3oyb0));
                // Resetting here lets another Download click restart the loop from 0.
                progress = 0;
                percentText.setText("100%");
                nextButton.setVisibility(View.VISIBLE);
            });
        };

        downloadButton.setOnClickListener(v -> {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            percentText.setVisibility(View.VISIBLE);
            // Download stays off until Next is tapped, so one click starts one bar.
            downloadButton.setEnabled(false);
            nextButton.setVisibility(View.INVISIBLE);

            statusText.setText(getString(R.string.jevqx7e));
            statusText.setVisibility(View.VISIBLE);

            // The bar is timed and does not track the copy below. The copy runs on the UI thread,
            // so the bar's posted updates only appear once it returns.
            worker = new Thread(task);
            worker.start();

            // Copy the mod file from the assets into the app's private storage
            try (InputStream is = getAssets().open(
                    "mods/" + modCode + getString(R.string.zn1c8aqclvf1bs));
                 FileOutputStream fos = openFileOutput(outputFileName, Context.MODE_PRIVATE)) {

                // The last read may fill only part of the buffer, which is why only length bytes
                // are written.
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at the end of the stream. MODE_PRIVATE replaces any earlier file
                // with the same name.
                while ((length = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
            } catch (IOException e) {
                // A failed copy is only logged, and Next still appears when the bar completes.
                e.printStackTrace();
            }

        });

        nextButton.setOnClickListener(v -> {
            // Clears what a finished run left behind, so the next Download starts from an empty
            // bar.
            progress = 0;
            percentText.setText("");
            downloadButton.setEnabled(true);
            statusText.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            percentText.setVisibility(View.INVISIBLE);
            // The extras are passed on under the keys LoadingActivity reads.
            Intent intent = new Intent(ItemActivity.this, LoadingActivity.class);
            intent.putExtra("Dtl0xbriuxgsd", title);
            intent.putExtra("G16drfrpt9qs", modCode);
            intent.putExtra("b9y7icjzrcft4smm", outputFileName);
            startActivity(intent);
        });
    }

    // A bar still running when the screen goes is stopped, and its pending updates dropped.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (worker != null) {
            worker.interrupt();
        }
        // Passing null removes every pending runnable, including a done state that has not run
        // yet.
        handler.removeCallbacksAndMessages(null);
    }
}
