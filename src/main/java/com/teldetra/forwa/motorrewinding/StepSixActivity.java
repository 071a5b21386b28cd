package com.teldetra.forwa.motorrewinding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;

/**
 * Sixth tutorial screen. It shows a top banner advert, links to steps five and seven, and has a
 * share menu item that sends a bundled image with a text blurb.
 */
public class StepSixActivity extends AppCompatActivity {
    /**
     * Defining all the global variables and objects used in this activity here
     */
    private AdView step6_top_adview;
    private ImageButton stepSixPrevButton;
    private ImageButton stepSixNextButton;


    /**
     * Defining a linstener for checking the network connectivity status of device and using it
     * to decide when to show advert blocks
     */
    private BroadcastReceiver wifiConnectionListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra can be absent, so a null NetworkInfo is treated below as no connection.
            NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            boolean isConnected = netInfo != null && netInfo.isConnected();

            /**
             * Condition to check if the device is connected to a network that connects to the internet
             * if data is present, load top advert blocks, else hide it
             */
            if (isConnected) {
                step6_top_adview.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the banner takes no layout space while there is
                // no connection.
                step6_top_adview.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_six);

        /**
         * Initializing the adMob application using application_id
         */
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        /**
         * Load the intent transition animation slide in from the left
         **/
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        /**
         * Defining advertising blocks for this activity, and loading a request object to it,
         * then,setting an AdListener to it
         */
        step6_top_adview = findViewById(R.id.step6_top_ads);
        /**
         * Registering the wireless network listener
         */
        getApplicationContext().registerReceiver(wifiConnectionListener,
                new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each view gets its own AdRequest; the listener set next decides visibility once this
        // load finishes.
        step6_top_adview.loadAd(adRequest);
        step6_top_adview.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Hidden with GONE so a failed load leaves no blank strip; a later successful load
                // makes it visible again through onAdLoaded.
                step6_top_adview.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                step6_top_adview.setVisibility(View.VISIBLE);
            }
        });


        stepSixPrevButton = findViewById(R.id.step_six_previouse_button);
        stepSixNextButton = findViewById(R.id.step_six_next_button);

        /**
         * Declaring OnClickListener for the stepSixPrevButton object
         */
        stepSixPrevButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // This starts a new StepFiveActivity instead of finishing this one, so each press
                // adds to the back stack and Back from step five returns here.
                Intent prevIntent = new Intent(StepSixActivity.this, StepFiveActivity.class);
                startActivity(prevIntent);
            }
        });

        /**
         * Declaring OnClickListener for the stepSixNextButton object
         */
        stepSixNextButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent nextIntent = new Intent(StepSixActivity.this, StepSevenActivity.class);
                startActivity(nextIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity; overridePendingTransition has to follow the
        // finish directly to replace its exit animation.
        super.onBackPressed();

        /**
         * Transition to pull back the previous page from the right
         **/
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.step6_menu, menu);
        // The base Activity returns true here, which is what lets the inflated menu be shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // Only the share item is handled; any other id falls through to the superclass.
            case R.id.action_share6:
                // The drawable is decoded to a Bitmap because insertImage needs one to write a new
                // gallery entry.
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.relogo4);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                /**
                 * Create a reference to the stored jpg file path on drive and add it as an extra in the share intent
                 **/
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, "Title", null);
                // insertImage returns the new entry's content URI as a string; every tap inserts
                // another copy into the media store.
                Uri imageUri = path == null ? null : Uri.parse(path);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);

                /**
                 * Add a short description to share with the image
                 */
                share.putExtra(Intent.EXTRA_TEXT, "Motor Rewinding Step6: How to insert coils in to slots during a rewinding process. Get more from here: https://play.google.com/store/apps/details?id="+getPackageName());
                // createChooser shows the app picker every time instead of reusing a default. The
                // text above builds its store link from getPackageName, so it follows this build's
                // application id.
                startActivity(Intent.createChooser(share, "Share this step!"));
                break;
        }
        /**
         * Return value for methods called to add menu item to an activity
         */
        return super.onOptionsItemSelected(item);
    }
}
