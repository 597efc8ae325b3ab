/*
 * Runs a simulated loading bar for a mod and then hands off to ProgressActivity. The mod's title,
 * code and output file name arrive as intent extras, fill the header and preview image, and are
 * passed on unchanged. Start launches a worker thread that raises a shared counter from 0 to 100
 * and posts each UI update through the main-thread handler. When the counter reaches 100, a Next
 * button appears. Next resets the screen and opens ProgressActivity, and onDestroy stops any
 * worker still running.
 */
package com.calnorix.tnt_modextra;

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

import com.startapp.sdk.adsbase.StartAppAd;

import java.util.Random;

public class LoadingActivity extends AppCompatActivity {

    private TextView statusText, percentText;

    private ProgressBar progressBar;
    private Button startButton, nextButton;
    /**
     * Created with the activity on the main thread, so the worker thread can touch views only by
     * posting to it.
     */
    private final Handler handler = new Handler();
    private Thread worker;
    String title, modCode, outputFileName;
    /**
     * Written by the worker and read by posted runnables when they run, so a label can show a
     * value a step or two past the one that was posted.
     */
    private int progress = 0;



    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lrwjoeegewu3sqv);

        // The same three extra keys are forwarded to ProgressActivity, so the next screen reads
        // the same values.
        title = getIntent().getStringExtra("Dtl0xbriuxgsd");
        modCode = getIntent().getStringExtra("G16drfrpt9qs");
        outputFileName = getIntent().getStringExtra("b9y7icjzrcft4smm");

        TextView titleText = findViewById(R.id.Ugexnfcywh8yjg);
        titleText.setText(title);

        // The preview image is a drawable looked up by the mod code
        ImageView icon = findViewById(R.id.rh7e3dgyptj);
        // The suffix "20" differs from ItemActivity's "10", so each screen shows its own
        // picture of the same mod.
        String resourceName = "msvav4j9ompdiq" + modCode + "20";
        icon.setImageResource(getResources().getIdentifier(
                resourceName, "drawable", getPackageName()));


        statusText = findViewById(R.id.kpv0coml94isgjx);
        percentText = findViewById(R.id.Hg0yrapsi0g8c);
        progressBar = findViewById(R.id.ebeu8lmpywr4reuk);
        startButton = findViewById(R.id.F0n96gmr);
        nextButton = findViewById(R.id.K8wyu3qji);

        nextButton.setVisibility(View.INVISIBLE);

        Runnable task = () -> {
            SystemClock.sleep(517);
            while (progress < 100 && !Thread.currentThread().isInterrupted()) {
                // Each step waits 4 to 71 ms, because nextInt(68) gives 0 to 67 and 4 is added. At
                // the average of about 37 ms over 100 steps, plus the initial 517 ms wait, a run
                // takes roughly 4.3 seconds.
                SystemClock.sleep(new Random().nextInt(68) + 3 + 1);
                progress++;
                handler.post(() -> {
                    percentText.setText(String.valueOf(progress) + "%"); // 0 -> 100
                    progressBar.setProgress(progress);
                });
            }
            // The loop also exits on interrupt. Returning here keeps the finished state and the
            // Next button from appearing after the screen is destroyed.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }

            handler.post(() -> {
                statusText.setText(getString(R.string.bmzo6xrxxk2uqkxd));
                // The counter is cleared for the next run, but the label still reads 100%.
                progress = 0;
                percentText.setText("100%");
                nextButton.setVisibility(View.VISIBLE);
            });
        };

        startButton.setOnClickListener(v -> {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            percentText.setVisibility(View.VISIBLE);
            // Start stays disabled until Next is pressed, so this button never launches a second
            // worker while one is running.
            startButton.setEnabled(false);
            nextButton.setVisibility(View.INVISIBLE);

            statusText.setText(getString(R.string.sy5itu4fpio6jf0));
            statusText.setVisibility(View.VISIBLE);

            worker = new Thread(task);
            worker.start();

        });

        nextButton.setOnClickListener(v -> {
            // The idle layout is restored before leaving, so coming back shows a fresh Start
            // state.
            progress = 0;
            percentText.setText("");
            startButton.setEnabled(true);
            statusText.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            percentText.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(LoadingActivity.this, ProgressActivity.class);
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
        handler.removeCallbacksAndMessages(null);
    }
}
