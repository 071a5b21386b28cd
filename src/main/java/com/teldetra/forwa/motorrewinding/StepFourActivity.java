/*
 * Runs step four of the guide, with a banner ad on top, previous and next buttons to steps three
 * and five, and one share action in the menu. This screen loads no interstitial, so Back only
 * plays the exit animation. onCreate initialises ads, starts the banner request, registers a Wi-Fi
 * receiver that toggles the banner, and binds the buttons.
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
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;

public class StepFourActivity extends AppCompatActivity {

    private ImageButton stepFourNextButton;
    private ImageButton stepFourPrevButton;

    private AdView step4_top_adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_four);

        // Slides in from the left; onBackPressed plays the reverse.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        // SDK initialisation must happen before the banner request below.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        step4_top_adview = findViewById(R.id.step4_top_ads);
        // Wi-Fi state changes and ad load results both set the banner's visibility; the last event
        // decides.
        getApplicationContext().registerReceiver(wifiConnectionListener,
                new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        AdRequest adRequest = new AdRequest.Builder().build();
        step4_top_adview.loadAd(adRequest);

        // Hides the banner when no ad is served and shows it once one loads.
        step4_top_adview.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                step4_top_adview.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                step4_top_adview.setVisibility(View.VISIBLE);

            }
        });


        stepFourPrevButton = findViewById(R.id.step_four_previouse_button);
        stepFourNextButton = findViewById(R.id.step_four_next_button);

        stepFourPrevButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Returns to step three.
                Intent prevIntent = new Intent(StepFourActivity.this, StepThreeActivity.class);
                startActivity(prevIntent);
            }
        });

        stepFourNextButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Advances to step five.
                Intent nextIntent = new Intent(StepFourActivity.this, StepFiveActivity.class);
                startActivity(nextIntent);
            }
        });


    }

    private BroadcastReceiver wifiConnectionListener =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // A null NetworkInfo is treated as disconnected; when connected, the banner
                    // view is shown even if it has no ad yet.
                    boolean isConnected = networkInfo != null && networkInfo.isConnected();

                    if (isConnected) {
                        step4_top_adview.setVisibility(View.VISIBLE);
                    } else {
                        step4_top_adview.setVisibility(View.GONE);
                    }
                }
            };

    @Override
    public void onBackPressed() {
        // No interstitial on this screen, so leaving only applies the right-slide animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    //Creating of options menu in  toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.step4_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //Item selection action in the options menu happens here
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_share4 is handled; every path returns super's result.
        switch (item.getItemId()) {
            case R.id.action_share4:
                // Compresses the insulation-paper image to JPEG at quality 100, then inserts the
                // bitmap into the media store for a content URI.
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.inserting_papers);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, "Title", null);
                // A null path from insertImage leaves the stream extra null, and the chooser still
                // shares the text.
                Uri imageUri = path == null ? null : Uri.parse(path);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.putExtra(Intent.EXTRA_TEXT, "Motor Rewinding Step4: How to insert insulation papers in to the slots when rewinding a motor. Get more from here: https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, "Share this step!"));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
