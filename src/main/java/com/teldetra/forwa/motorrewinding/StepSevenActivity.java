/*
 * Runs step seven, the last step of the guide: it has only a previous button back to step six and
 * no next button. A banner ad sits on top, an interstitial is offered on Back, and one share
 * action sits in the menu. onCreate initialises ads, loads both ads, registers a Wi-Fi receiver
 * that hides or shows the banner, and binds the previous button.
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

public class StepSevenActivity extends AppCompatActivity {

    private ImageButton stepSevenPrevButton;

    private InterstitialAd myInterstitialAd;

    private AdView step7_top_adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_seven);

        // Initialises the Mobile Ads SDK before either ad request.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Slide-in from the left, mirrored in onBackPressed.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        // Loaded now, shown only from onBackPressed if ready by then.
        myInterstitialAd = new InterstitialAd(this);
        myInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        myInterstitialAd.loadAd(new AdRequest.Builder().build());

        step7_top_adview = findViewById(R.id.step7_top_ads);
        // The receiver and the ad listener both set the banner's visibility; whichever fires last
        // decides.
        getApplicationContext().registerReceiver(wifiConnectionListener,
                new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        AdRequest adRequest = new AdRequest.Builder().build();
        step7_top_adview.loadAd(adRequest);

        // A failed load hides the banner; a successful one shows it.
        step7_top_adview.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                step7_top_adview.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                step7_top_adview.setVisibility(View.VISIBLE);

            }
        });


        stepSevenPrevButton = findViewById(R.id.step_seven_previouse_button);

        stepSevenPrevButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The only navigation button, returning to step six.
                Intent prevIntent = new Intent(StepSevenActivity.this, StepSixActivity.class);
                startActivity(prevIntent);
            }
        });

    }

    private BroadcastReceiver wifiConnectionListener =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // A missing extra counts as disconnected; when connected, the banner view
                    // shows even before an ad is loaded.
                    boolean isConnected = networkInfo != null && networkInfo.isConnected();

                    if (isConnected) {
                        step7_top_adview.setVisibility(View.VISIBLE);
                    } else {
                        step7_top_adview.setVisibility(View.GONE);
                    }
                }
            };


    @Override
    public void onBackPressed() {
        // Back runs first, then the interstitial shows only if isLoaded, then the reverse slide.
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
        inflater.inflate(R.menu.step7_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //Item selection action in the options menu happens here
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_share7 is handled; other ids and this one both return super's result.
        switch (item.getItemId()) {
            case R.id.action_share7:
                // Compresses the star/delta diagram to JPEG at quality 100, then stores the bitmap
                // in the media store to get a shareable URI.
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.delta);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, "Title", null);
                // On a null path the stream extra is null and only the text goes to the chosen
                // app.
                Uri imageUri = path == null ? null : Uri.parse(path);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.putExtra(Intent.EXTRA_TEXT, "Motor Rewinding Step7: Star or Delta configuration of a motor's winding after rewinding. Get more from here: https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, "Share this step!"));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
