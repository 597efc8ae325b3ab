/*
 * Shows a simulated loading step for one item. Start launches a background thread that counts a
 * shared progress field from 0 to 100 with random short sleeps, and each value is posted to the UI
 * thread through a Handler. When the count ends, the status text changes and Continue appears.
 * Continue resets the screen and passes the same three extras on to DetailActivity.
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

import java.util.Random;

public class ProgressActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView statusText;
    private TextView percentText;
    private Button startButton, continueButton;
    String title, imageIndex, extraInfo;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it posts to the main looper; the worker thread relies on it for every view change.
     */
    private final Handler handler = new Handler();
    /**
     * Shared by the worker thread and the UI thread. A posted update reads the field when it runs,
     * so the value shown can be ahead of the step that posted it.
     */
    private int progress = 0;
    private Thread worker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);


        title = getIntent().getStringExtra("Dtl0xbriuxgsd");
        imageIndex = getIntent().getStringExtra("G16drfrpt9qs");

        extraInfo = getIntent().getStringExtra("b9y7icjzrcft4smm");

        TextView itemTitle = findViewById(R.id.itemTitle);
        itemTitle.setText(title);

        ImageView itemImage = findViewById(R.id.itemImage);
        String drawableName = "msvav4j9ompdiq";

        drawableName += imageIndex;
        // The suffix here is 10, while DetailActivity uses 20: index "2" gives msvav4j9ompdiq210
        // on this screen.
        drawableName += "10";
        int resID = getResources().getIdentifier(drawableName, "drawable", getPackageName());
        itemImage.setImageResource(resID);

        statusText = findViewById(R.id.statusText);
        percentText = findViewById(R.id.percentText);
        progressBar = findViewById(R.id.progressBar);
        startButton = findViewById(R.id.startButton);
        continueButton = findViewById(R.id.continueButton);

        // Continue stays hidden until a run finishes.
        continueButton.setVisibility(View.INVISIBLE);

        // Simulated progress: counts to 100 with random short pauses
        final Runnable task = new Runnable() {
            public void run() {

                SystemClock.sleep(503);

                // SystemClock.sleep does not throw on interrupt; it keeps the interrupt flag set.
                // So this loop condition and the check after the loop are where an interrupt from
                // onDestroy stops the thread.
                while (progress < 100 && !Thread.currentThread().isInterrupted()) {
                    Random rand = new Random();
                    // nextInt(60) gives 0 to 59, so each step sleeps 4 to 63 ms; with the 503 ms
                    // pause, a full run takes about 0.9 to 6.8 seconds.
                    SystemClock.sleep(rand.nextInt(60)+3+1);
                    progress++;

                    handler.post(new Runnable() {
                        public void run() {
                            percentText.setText(String.valueOf(progress) + "%");
                            progressBar.setProgress(progress);
                        }


                    });
                }
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }

                handler.post(new Runnable() {
                    public void run() {
                        statusText.setText(getString(R.string.status_done));
                        // Reset here so that a later run starts from 0; Continue resets it again.
                        progress = 0;
                        percentText.setText("100%");
                        continueButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.VISIBLE);
                // Disabling Start keeps a second worker thread from counting the same field; only
                // Continue enables it again.
                startButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);
                statusText.setText(getString(R.string.status_loading));
                statusText.setVisibility(View.VISIBLE);
                worker = new Thread(task);
                worker.start();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                progress = 0;
                percentText.setText("");
                startButton.setEnabled(true);

                statusText.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.INVISIBLE);

                // Passes the extras on unchanged, so DetailActivity gets the same title, index and
                // info this screen received.
                Intent intent = new Intent(ProgressActivity.this, DetailActivity.class);
                intent.putExtra("Dtl0xbriuxgsd", title);
                intent.putExtra("G16drfrpt9qs", imageIndex);
                intent.putExtra("b9y7icjzrcft4smm", extraInfo);

                startActivity(intent);

            }
        });
    }

    // A bar still running when the screen goes is stopped, and its pending updates dropped.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // worker is null until Start is first pressed, and only the most recently started thread
        // is interrupted.
        if (worker != null) {
            worker.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
