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
 * Second tutorial screen. It shows a top banner advert, links back to FirstActivity and on to step
 * three, and has a share menu item that sends a bundled image with a text blurb.
 */
public class StepTwoActivity extends AppCompatActivity {

    /**
     * Defining all the global variables and objects used in this activity here
     */
    private AdView step2_top_adview;
    private ImageButton stepTwoNextButton;
    private ImageButton stepTwoPrevButton;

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
                step2_top_adview.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the banner takes no layout space while there is
                // no connection.
                step2_top_adview.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.step_two_activity);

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
        step2_top_adview = findViewById(R.id.step2_top_adview);
        /**
         * Registering the wireless network listener
         */
        getApplicationContext().registerReceiver(wifiConnectionListener,
                new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each view gets its own AdRequest; the listener set next decides visibility once this
        // load finishes.
        step2_top_adview.loadAd(adRequest);
        step2_top_adview.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Hidden with GONE so a failed load leaves no blank strip; a later successful load
                // makes it visible again through onAdLoaded.
                step2_top_adview.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                step2_top_adview.setVisibility(View.VISIBLE);
            }
        });

        /**
         * Referencing the layout object as java object for onClick handling
         */
        stepTwoPrevButton = findViewById(R.id.step_two_previouse_button);
        stepTwoNextButton = findViewById(R.id.step_two_next_button);

        /**
         * Declaring OnClickListener for the stepTwoPrevButton object
         */
        stepTwoPrevButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Step one is FirstActivity. A new instance is started instead of finishing this
                // screen, so the back stack grows with each press.
                Intent prevIntent = new Intent(StepTwoActivity.this, FirstActivity.class);
                startActivity(prevIntent);
            }
        });

        /**
         * Declaring OnClickListener for the stepTwoNextButton object
         */
        stepTwoNextButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent nextIntent = new Intent(StepTwoActivity.this, StepThreeActivity.class);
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
        getMenuInflater().inflate(R.menu.step2_menu, menu);
        // The base Activity returns true here, which is what lets the inflated menu be shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // Only the share item is handled; any other id falls through to the superclass.
            case R.id.action_share2:
                // The drawable is decoded to a Bitmap because insertImage needs one to write a new
                // gallery entry.
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.span);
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
                share.putExtra(Intent.EXTRA_TEXT, "Motor Rewinding Step2: How to identify your span, number of slots, and the type of coiling when drawing your motor. Get more from here: https://play.google.com/store/apps/details?id="+getPackageName());
                // createChooser shows the app picker every time. The text above builds its store
                // link from getPackageName, so it follows this build's application id.
                startActivity(Intent.createChooser(share, "Share this step!"));
                break;
        }
        /**
         * Return value for methods called to add menu item to an activity
         */
        return super.onOptionsItemSelected(item);
    }
}
