/*
 * Runs the first screen of a step-by-step guide, with a banner ad along the top and an
 * interstitial ad offered when the user presses Back. onCreate does all the setup in one pass: it
 * may open a one-time prompt dialog, starts loading both ads, and registers a Wi-Fi state receiver
 * that hides or shows the banner. It also binds the previous and next buttons to the neighbouring
 * screens. The toolbar menu opens other screens, shares a bundled image with a text blurb, or
 * opens an email chooser. Choosing "try it" in the prompt saves a flag in private shared
 * preferences, so the prompt is skipped on later launches.
 */
package com.teldetra.forwa.motorrewinding;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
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
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;

public class FirstActivity extends AppCompatActivity {

    /**
     * The activity itself as a Context, kept for callToShowDialog, which builds its Dialog from
     * it.
     */
    final Context context = this;

    private ImageButton stepOneNextButton;
    private ImageButton stepOnePrevButton;

    private AdView step1_top_adview;

    private InterstitialAd myInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity);

        // Initialises the Mobile Ads SDK with the app ID before either ad below sends a request.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");


        // Slides this screen in from the left; onBackPressed plays the mirror animation when
        // leaving.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        // The file name and mode are the ones sharePrefsStuffs writes to. The prompt shows
        // until "try it" saves prefsValue, and only with a network.
        if (!getSharedPreferences("mElectWizardPrefs", MODE_PRIVATE).getBoolean("prefsValue", false)
                && isNetworkAvailable()) {
            callToShowDialog();
        }


        // The interstitial is loaded here but only shown from onBackPressed, and only if loading
        // has finished by then.
        myInterstitialAd = new InterstitialAd(this);
        myInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        myInterstitialAd.loadAd(new AdRequest.Builder().build());

        step1_top_adview = findViewById(R.id.step1_top_ads);
        // The receiver is registered on the application context and hears Wi-Fi state changes; it
        // sets the banner's visibility alongside the ad listener below, so whichever event arrives
        // last decides whether the banner shows.
        getApplicationContext().registerReceiver(wifiConnectionListener,
                new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        AdRequest adRequest = new AdRequest.Builder().build();
        step1_top_adview.loadAd(adRequest);

        // A failed request leaves the banner GONE, so it takes no space; it becomes VISIBLE again
        // once an ad loads.
        step1_top_adview.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                step1_top_adview.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                step1_top_adview.setVisibility(View.VISIBLE);

            }
        });

        stepOnePrevButton = findViewById(R.id.step_one_previouse_button);
        stepOneNextButton = findViewById(R.id.step_one_next_button);

        stepOnePrevButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Opens StartActivity, the screen before step one.
                Intent prevIntent = new Intent(FirstActivity.this, StartActivity.class);
                startActivity(prevIntent);
            }
        });

        stepOneNextButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Opens step two.
                Intent nextIntent = new Intent(FirstActivity.this, StepTwoActivity.class);
                startActivity(nextIntent);
            }
        });


    }

    private BroadcastReceiver wifiConnectionListener =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The extra may be missing, so a null NetworkInfo counts as disconnected; when
                    // connected, the banner view is shown even if no ad has loaded into it yet.
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    boolean isConnected = networkInfo != null && networkInfo.isConnected();

                    if (isConnected) {
                        step1_top_adview.setVisibility(View.VISIBLE);
                    } else {
                        step1_top_adview.setVisibility(View.GONE);
                    }
                }
            };


    @Override
    public void onBackPressed() {
        // Back handling runs first, then the interstitial shows only if isLoaded is true, so an ad
        // that is still loading or failed is skipped without notice; the reverse slide is applied
        // last.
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
        inflater.inflate(R.menu.main_menu, menu);
        // Returning super's result keeps any items the superclass adds to the menu.
        return super.onCreateOptionsMenu(menu);
    }

    //Item selection action in the options menu happens here
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not listed fall through to super; handled ids also return super's result rather than
        // true.
        switch (item.getItemId()) {
            case R.id.action_steps:
                Intent stepsIntent = new Intent(FirstActivity.this, VariousSteps.class);
                startActivity(stepsIntent);
                break;
            case R.id.action_about:
                Intent aboutIntent = new Intent(FirstActivity.this, About_Activity.class);
                startActivity(aboutIntent);
                break;
            case R.id.action_share:
                // Decodes the bundled drawable and compresses it to JPEG at quality 100 into an
                // in-memory buffer. insertImage then saves the bitmap to the shared media store
                // and returns a content URI string, or null on failure. A null path gives a null
                // EXTRA_STREAM, and the chooser still opens with only the text.
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.images1);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, "Title", null);
                Uri imageUri = path == null ? null : Uri.parse(path);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.putExtra(Intent.EXTRA_TEXT, "Motor Rewinding Step1: How to carryout a test for continuity on your motor before rewinding. Get more from here: https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, "Share this step!"));
                break;
            case R.id.action_share2:
                // This second share entry runs the same steps and sends the same image and text as
                // action_share.
                Bitmap b2 = BitmapFactory.decodeResource(getResources(), R.drawable.images1);
                Intent share2 = new Intent(Intent.ACTION_SEND);
                share2.setType("image/jpeg");
                ByteArrayOutputStream bytes2 = new ByteArrayOutputStream();
                b2.compress(Bitmap.CompressFormat.JPEG, 100, bytes2);
                String path2 = MediaStore.Images.Media.insertImage(getContentResolver(), b2, "Title", null);
                Uri imageUri2 = path2 == null ? null : Uri.parse(path2);
                share2.putExtra(Intent.EXTRA_STREAM, imageUri2);
                share2.putExtra(Intent.EXTRA_TEXT, "Motor Rewinding Step1: How to carryout a test for continuity on your motor before rewinding. Get more from here: https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share2, "Share this step!"));
                break;
            case R.id.action_email:
                // Offers the apps that handle a mailto URI with a fixed recipient; no subject or
                // body is set.
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@mail.example", null)), "Choose an email client:"));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void callToShowDialog(){
        final Dialog dialog = new Dialog(context);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.reset_layout);

        LinearLayout laterLayout = dialog.findViewById(R.id.app_later);
        laterLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // "Later" only dismisses without saving the flag, so the prompt returns on the
                // next onCreate while a network is up.
                dialog.dismiss();
            }
        });

        LinearLayout tryItLayout = dialog.findViewById(R.id.app_try_it);
        tryItLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is saved before leaving for the store page, so the prompt stays
                // suppressed even if the user never comes back.
                sharePrefsStuffs(true);
                String url = "market://details?id=com.example.electwizard";
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The market scheme opens the app's store listing in whichever app handles that
                // URI.
                i.setData(Uri.parse(url));
                startActivity(i);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //Function to detect internet access
    private boolean isNetworkAvailable() {
        // Checks whatever network is active, of any transport, unlike the receiver, which only
        // listens to Wi-Fi; getActiveNetworkInfo returns null when no network is active.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    //Sharing and saving the value of alreadyShown to the persistent storage.
    private void sharePrefsStuffs(boolean alreadyShown){
        //Share the value of "alreadyShown"
        SharedPreferences mySharePrefs = getSharedPreferences(
                "mElectWizardPrefs", MODE_PRIVATE);
        //creating a variable for storing data in key&pair value format.
        SharedPreferences.Editor shEditor = mySharePrefs.edit();
        //Storing boolean value
        shEditor.putBoolean("prefsValue", alreadyShown);
        // commit writes synchronously, so the flag is stored before the caller goes on to start
        // the store activity.
        shEditor.commit();
    }
}
