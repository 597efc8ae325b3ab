/*
 * Shows one item's title and image from the three string extras it is started with, and offers two
 * buttons: one opens another installed app whose package name comes from a string resource, the
 * other goes to MainActivity. Before the views are set up, onCreate may show a one-time rating
 * dialog, and a shared-preferences flag records that it was shown so later launches skip it. The
 * extra keys must match the ones the sending activities use. The image is looked up by a name
 * built from the index extra, so the drawable resources must follow that naming.
 */
package com.calnorix.tnt_modextra;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;

public class DetailActivity extends AppCompatActivity
{

    /**
     * Filled from the intent extras in onCreate; each one is null when its extra is absent.
     */
    String title, imageIndex, extraInfo;

    private Button launchButton, backButton;

    /**
     * Preference file name and key under which the rated flag is stored; if either changes, users
     * who already saw the rating dialog see it again.
     */
    private static final String RATED_KEY = "Qvzw7biwhpezak";
    public static final String PREFS_NAME = "fuqt4e875cdo";

    @Override
    public void onBackPressed()
    {
        // The ad SDK gets the back press first, then super does the default handling that finishes
        // the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);




        // Current time in whole seconds, e.g. 12345678 ms becomes 12345, so it can be compared
        // with the seconds value held in rate_prompt_time.
        long dateAsLong = System.currentTimeMillis()/1000;

        title = getIntent().getStringExtra("Dtl0xbriuxgsd");
        imageIndex = getIntent().getStringExtra("G16drfrpt9qs");
        extraInfo = getIntent().getStringExtra("b9y7icjzrcft4smm");




        // rate_prompt_time must hold a plain integer; Long.parseLong throws NumberFormatException
        // on anything else, and this call sits outside any try block.
        long promptTime = Long.parseLong(getString(R.string.rate_prompt_time));

        // Ask for a rating only once, after the configured time (seconds since epoch)
        if(dateAsLong > promptTime) {

            SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            boolean hasRated = settings.getBoolean(RATED_KEY, false);


            if (!hasRated) {
                try {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    LayoutInflater layoutInflater =
                            (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View ratingView = layoutInflater.inflate(R.layout.dialog_rating, null);
                    final RatingBar ratingBar = ratingView.findViewById(R.id.ratingBar);

                    alertDialogBuilder.setMessage(getString(R.string.rate_message));
                    alertDialogBuilder.setTitle(getString(R.string.rate_title));
                    // The dialog is not cancelable and has only a positive button, so that button
                    // is the only way to close it.
                    alertDialogBuilder.setCancelable(false);


                    alertDialogBuilder.setPositiveButton(getString(R.string.rate_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            // Only ratings of 4 stars or more open the store page; a lower rating
                            // just shows a toast.
                            if (ratingBar.getRating()>= 4.0F) {

                                try {
                                    // The market: scheme needs an installed store app to handle
                                    // it; if none does, ActivityNotFoundException drops to the web
                                    // page for the same package id.
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(
                                                    "market://details?id=" + getApplicationContext().getPackageName()
                                            )));

                                } catch (ActivityNotFoundException anfe1) {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())
                                    ));
                                }

                            } else {

                                Toast toast = Toast.makeText(DetailActivity.this, getString(R.string.low_rating_message), Toast.LENGTH_LONG);
                                toast.show();

                            }

                        }
                    });
                    alertDialogBuilder.setView(ratingView);
                    alertDialogBuilder.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The flag is written whether or not the user rated, and even when building the
                // dialog threw, so the prompt appears at most once; commit writes synchronously
                // before onCreate continues.
                getSharedPreferences(DetailActivity.PREFS_NAME, MODE_PRIVATE).edit().putBoolean(DetailActivity.RATED_KEY, true).commit();
            }

        }


        TextView itemTitle = findViewById(R.id.itemTitle);
        itemTitle.setText(title);

        ImageView itemImage = findViewById(R.id.itemImage);
        String drawableName = "msvav4j9ompdiq";

        drawableName += imageIndex;
        drawableName += "20";

        // For imageIndex "3" the name is msvav4j9ompdiq320; getIdentifier returns 0 when no
        // drawable has that name, including the name ending in null20 that is built when the extra
        // is missing.
        int resID = getResources().getIdentifier(drawableName, "drawable", getPackageName());
        itemImage.setImageResource(resID);

        backButton = findViewById(R.id.backButton);
        launchButton = findViewById(R.id.launchButton);

        launchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String packageName = getString(R.string.launch_package_name);
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity, and that selects the not-found dialog below.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                    if (launchIntent != null) {
                              // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task rather
                              // than on top of this one.
                              launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);//null pointer check in case package name was not found
                    } else {


                        AlertDialog.Builder builder = new AlertDialog.Builder(DetailActivity.this);
                        builder.setMessage(getString(R.string.app_not_found_message))
                                .setTitle(getString(R.string.app_not_found_title))
                                .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.cancel();

                                    }
                                });
                        builder.create();
                        builder.show();

                    }
                } catch (Exception ingore) {}
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts MainActivity with a plain intent and no flags; this activity is not
                // finished here.
                Intent intent = new Intent(DetailActivity.this, MainActivity.class);
                startActivity(intent);

            }
        });
    }

}
