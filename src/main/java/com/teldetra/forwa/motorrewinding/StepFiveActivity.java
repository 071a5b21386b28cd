/*
 * Runs step five of the guide, with a banner ad on top, an interstitial offered on Back, previous
 * and next buttons to steps four and six, and a single share action in the menu. onCreate
 * initialises ads, starts loading both ads, and registers a Wi-Fi receiver that hides or shows the
 * banner. It then binds the two navigation buttons.
 */
package com.teldetra.forwa.motorrewinding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;

public class StepFiveActivity extends AppCompatActivity {

    private ImageButton stepFiveNextButton;
    private ImageButton stepFivePrevButton;

    private AdView step5_top_adview;
    private AdView step3_mid_adview;

    private InterstitialAd myInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_five);

        // Initialises the Mobile Ads SDK before any ad request is made.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Slide-in from the left; onBackPressed reverses it.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        // Loaded up front so it may be ready when Back is pressed; it is only ever shown from
        // onBackPressed.
        myInterstitialAd = new InterstitialAd(this);
        myInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        myInterstitialAd.loadAd(new AdRequest.Builder().build());

        step5_top_adview = findViewById(R.id.step5_top_ads);
        // The Wi-Fi receiver and the ad listener both set the banner's visibility; the last event
        // to arrive wins.
        getApplicationContext().registerReceiver(wifiConnectionListener,
                new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        AdRequest adRequest = new AdRequest.Builder().build();
        step5_top_adview.loadAd(adRequest);

        // Failure hides the banner so it takes no space; a successful load shows it.
        step5_top_adview.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                step5_top_adview.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                step5_top_adview.setVisibility(View.VISIBLE);

            }
        });


        stepFivePrevButton = findViewById(R.id.step_five_previouse_button);
        stepFiveNextButton = findViewById(R.id.step_five_next_button);

        stepFivePrevButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Goes back to step four.
                Intent prevIntent = new Intent(StepFiveActivity.this, StepFourActivity.class);
                startActivity(prevIntent);
            }
        });

        stepFiveNextButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Goes on to step six.
                Intent nextIntent = new Intent(StepFiveActivity.this, StepSixActivity.class);
                startActivity(nextIntent);
            }
        });

    }

    private BroadcastReceiver wifiConnectionListener =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // A missing extra counts as disconnected; when connected, the view is shown
                    // even before an ad has loaded.
                    boolean isConnected = networkInfo != null && networkInfo.isConnected();

                    if (isConnected) {
                        step5_top_adview.setVisibility(View.VISIBLE);
                    } else {
                        step5_top_adview.setVisibility(View.GONE);
                    }
                }
            };


    @Override
    public void onBackPressed() {
        // Back is handled first, then the interstitial shows only if it finished loading, then the
        // reverse slide plays.
        super.onBackPressed();
        if (myInterstitialAd.isLoaded()) {
            myInterstitialAd.show();
        }

        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    //Creating of options menu in  toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.step5_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //Item selection action in the options menu happens here
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_share5 is handled here; other ids go straight to super, and super's result
        // is returned either way.
        switch (item.getItemId()) {
            case R.id.action_share5:
                // Compresses the coil image to JPEG at quality 100 into a buffer, then stores the
                // bitmap in the media store to get a shareable content URI.
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.coil_sample2);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, "Title", null);
                // insertImage returns null on failure; the stream extra is then null and only the
                // text is shared.
                Uri imageUri = path == null ? null : Uri.parse(path);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.putExtra(Intent.EXTRA_TEXT, "Motor Rewinding Step5: How to form coils during a rewinding process. Get more from here: https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, "Share this step!"));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
