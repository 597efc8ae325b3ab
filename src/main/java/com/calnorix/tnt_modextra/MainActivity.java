/*
 * Serves as the start screen: it configures the ad SDK, then wires eight items to open
 * ItemActivity, each item shown as a button and as a surrounding layout. Both views of item n
 * start ItemActivity with the same three string extras: the item's title resource, the index n as
 * a decimal string, and the item's info resource. The screens shown that read these extras use
 * getStringExtra and append the index to a drawable name. So the keys must match exactly and the
 * index must stay a String. The ad setup runs before setContentView, on every creation of this
 * activity.
 */
package com.calnorix.tnt_modextra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class MainActivity extends AppCompatActivity
{

    @Override
    public void onBackPressed()
    {
        // The ad SDK sees the back press before super finishes this activity, in the same order
        // DetailActivity uses.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);


        // Auto interstitials are turned on with at least 50 seconds between two ads. These calls
        // repeat each time onCreate runs, including when DetailActivity's back button starts a new
        // MainActivity.
        StartAppAd.enableAutoInterstitial();
        StartAppAd.setAutoInterstitialPreferences(
                new AutoInterstitialPreferences()
                        .setSecondsBetweenAds(50));

        // Passes the type string "pas", the current time in milliseconds as the timestamp, and the
        // fixed value true; the call repeats on every onCreate.
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                true);

        setContentView(R.layout.activity_main);

        // Item buttons 1 to 8. findViewById returns null if activity_main lacks one of these ids,
        // and the matching setOnClickListener call below would then throw NullPointerException.
        final Button itemButton1 = findViewById(R.id.itemButton1);
        final Button itemButton2 = findViewById(R.id.itemButton2);
        final Button itemButton3 = findViewById(R.id.itemButton3);

        final Button itemButton4 = findViewById(R.id.itemButton4);
        final Button itemButton5 = findViewById(R.id.itemButton5);
        final Button itemButton6 = findViewById(R.id.itemButton6);
        final Button itemButton7 = findViewById(R.id.itemButton7);
        final Button itemButton8 = findViewById(R.id.itemButton8);


        // The layout around each item is clickable too, so tapping anywhere on an item's layout
        // does the same thing as tapping its button.
        final ConstraintLayout itemLayout1 = findViewById(R.id.itemLayout1);
        final ConstraintLayout itemLayout2 = findViewById(R.id.itemLayout2);
        final ConstraintLayout itemLayout3 = findViewById(R.id.itemLayout3);

        final ConstraintLayout itemLayout4 = findViewById(R.id.itemLayout4);
        final ConstraintLayout itemLayout5 = findViewById(R.id.itemLayout5);
        final ConstraintLayout itemLayout6 = findViewById(R.id.itemLayout6);
        final ConstraintLayout itemLayout7 = findViewById(R.id.itemLayout7);
        final ConstraintLayout itemLayout8 = findViewById(R.id.itemLayout8);


        // Item 1: the button listener and the layout listener below build identical intents. A
        // change to one item's extras must be made in both listeners, or the two entry points will
        // differ.
        itemButton1.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                                             // The key names are repeated literals, not shared
                                             // constants. ProgressActivity and DetailActivity read
                                             // these exact strings, so renaming a key here without
                                             // changing the readers leaves their extras null.
                                             intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_1));
                                             // The index travels as the string "1". The screens
                                             // that build the image name append it, giving
                                             // msvav4j9ompdiq1 followed by a suffix such as 10 or
                                             // 20. An int extra would come back as null from
                                             // getStringExtra.
                                             intent.putExtra("G16drfrpt9qs", "1");

                                             intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_1));

                                             // Each tap starts a new ItemActivity; this activity
                                             // stays on the back stack beneath it.
                                             startActivity(intent);

                                         }
                                     }
        );

        // Same intent as the item 1 button above, so both entry points lead to the same screen
        // with the same data.
        itemLayout1.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                                             intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_1));
                                             intent.putExtra("G16drfrpt9qs", "1");

                                             intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_1));

                                             startActivity(intent);

                                         }
                                     }
        );


        // Item 2 follows the same pattern with item_title_2, the index "2" and item_info_2.
        itemButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_2));
                intent.putExtra("G16drfrpt9qs", "2");

                intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_2));

                startActivity(intent);

            }
        }
        );

        // Layout twin of item button 2; keep its extras in step with the button listener.
        itemLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_2));
                intent.putExtra("G16drfrpt9qs", "2");

                intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_2));

                startActivity(intent);

            }
        }
        );


        // Item 3 passes item_title_3, the index "3" and item_info_3, so the image name starts with
        // msvav4j9ompdiq3.
        itemButton3.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                                             intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_3));
                                             intent.putExtra("G16drfrpt9qs", "3");

                                             intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_3));

                                             startActivity(intent);

                                         }
                                     }
        );

        // Layout twin of item button 3, with identical extras.
        itemLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_3));
                intent.putExtra("G16drfrpt9qs", "3");

                intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_3));

                startActivity(intent);

            }
        }
        );

        // Item 4 uses item_title_4, the index "4" and item_info_4.
        itemButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_4));
                intent.putExtra("G16drfrpt9qs", "4");

                intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_4));

                startActivity(intent);

            }
        }
        );

        // Layout twin of item button 4.
        itemLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_4));
                intent.putExtra("G16drfrpt9qs", "4");

                intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_4));

                startActivity(intent);

            }
        }
        );

        // Item 5 uses item_title_5, the index "5" and item_info_5.
        itemButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_5));
                intent.putExtra("G16drfrpt9qs", "5");

                intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_5));

                startActivity(intent);

            }
        }
        );

        // Layout twin of item button 5.
        itemLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_5));
                intent.putExtra("G16drfrpt9qs", "5");

                intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_5));

                startActivity(intent);

            }
        }
        );

        // Item 6 uses item_title_6, the index "6" and item_info_6.
        itemButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_6));
                intent.putExtra("G16drfrpt9qs", "6");

                intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_6));

                startActivity(intent);

            }
        }
        );

        // Layout twin of item button 6.
        itemLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_6));
                intent.putExtra("G16drfrpt9qs", "6");

                intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_6));

                startActivity(intent);

            }
        }
        );

        // Item 7 uses item_title_7, the index "7" and item_info_7.
        itemButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_7));
                intent.putExtra("G16drfrpt9qs", "7");

                intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_7));

                startActivity(intent);

            }
        }
        );

        // Layout twin of item button 7.
        itemLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_7));
                intent.putExtra("G16drfrpt9qs", "7");

                intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_7));

                startActivity(intent);

            }
        }
        );

        // Item 8 uses item_title_8, the index "8" and item_info_8.
        itemButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_8));
                intent.putExtra("G16drfrpt9qs", "8");

                intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_8));

                startActivity(intent);

            }
        }
        );

        // Last pair. Adding a ninth item needs a button and a layout in activity_main,
        // item_title_9 and item_info_9 strings, drawables named with index 9, and two more
        // listeners like these.
        itemLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ItemActivity.class);
                intent.putExtra("Dtl0xbriuxgsd", getString(R.string.item_title_8));
                intent.putExtra("G16drfrpt9qs", "8");

                intent.putExtra("b9y7icjzrcft4smm", getString(R.string.item_info_8));

                startActivity(intent);

            }
        }
        );

    }

}
