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
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;

/**
 * Third tutorial screen. It has the same banner, navigation and share layout as the other steps,
 * plus an interstitial advert offered when leaving with Back.
 */
public class StepThreeActivity extends AppCompatActivity {

    /**
     * Defining all the global variables and objects used in this activity here
     */
    private AdView step3_top_adview;
    private ImageButton stepThreePrevButton;
    private ImageButton stepThreeNextButton;
    /**
     * Created and loaded once in onCreate and read only in onBackPressed.
     */
    private InterstitialAd myInterstitialAd;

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
                step3_top_adview.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the banner takes no layout space while there is
                // no connection.
                step3_top_adview.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_three);

        /**
         * Initializing the adMob application using application_id
         */
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        /**
         * Load the intent transition animation slide in from the left
         **/
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        /**
         * Calling an instance of the interstitial and setting it's blockID and loading a request to it
         */
        myInterstitialAd = new InterstitialAd(this);
        // The ad unit id has to be set before loadAd on the next line.
        myInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // This is the only load requested and none follows a show, so the interstitial appears at
        // most once per instance of this activity.
        myInterstitialAd.loadAd(new AdRequest.Builder().build());


        /**
         * Defining the advertisement block and the type of advert to be displayed
         * Setting a listener for it, to display the blocks when advert finishes loading
         */
        step3_top_adview = findViewById(R.id.step3_top_ads);
        /**
         * Registering the wireless network listener
         */
        getApplicationContext().registerReceiver(wifiConnectionListener,
                new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each view gets its own AdRequest; the listener set next decides visibility once this
        // load finishes.
        step3_top_adview.loadAd(adRequest);
        step3_top_adview.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                /**
                 * Hide the top advert block when advert fails to load
                 */
                step3_top_adview.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                /**
                 * Display the top advert block when advert finishes loading
                 */
                step3_top_adview.setVisibility(View.VISIBLE);
            }
        });


        /**
         * Referencing the layout object as java object for onClick handling
         */
        stepThreePrevButton = findViewById(R.id.step_three_previouse_button);
        stepThreeNextButton = findViewById(R.id.step_three_next_button);

        /**
         * Declaring OnClickListener for the stepThreePrevButton object
         */
        stepThreePrevButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // This starts a new StepTwoActivity instead of finishing this one, so each press
                // adds to the back stack and Back from step two returns here.
                Intent prevIntent = new Intent(StepThreeActivity.this, StepTwoActivity.class);
                startActivity(prevIntent);
            }
        });

        /**
         * Declaring OnClickListener for the stepThreeNextButton object
         */
        stepThreeNextButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent nextIntent = new Intent(StepThreeActivity.this, StepFourActivity.class);
                startActivity(nextIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity; the transition call below applies to that
        // finish.
        super.onBackPressed();
        /**
         * Implementing a feature to display a interstitial advert before going back from the current
         * page
         */
        if(myInterstitialAd.isLoaded()){
            // Shown only if the load started in onCreate has completed by now; otherwise Back
            // leaves without an advert.
            myInterstitialAd.show();
        }

        /**
         * Transition to pull back the previous page from the right
         **/
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.step3_menu, menu);
        // The base Activity returns true here, which is what lets the inflated menu be shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // Only the share item is handled; any other id falls through to the superclass.
            case R.id.action_share3:
                // The drawable is decoded to a Bitmap because insertImage needs one to write a new
                // gallery entry.
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.cutting);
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
                share.putExtra(Intent.EXTRA_TEXT, "Motor Rewinding Step3: How to remove old windings from a motor during rewinding. Get more from here: https://play.google.com/store/apps/details?id="+getPackageName());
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
