/*
 * Checks, against the ad stubs, how each step screen's banner reacts and how Back leaves the
 * screen. The AdView stub fails every load through a task posted to the main looper, so the tests
 * idle the looper before reading the banner's visibility. A Wi-Fi state broadcast carrying a
 * connected NetworkInfo must show the banner, and one with no network info must hide it again.
 */
package com.teldetra.forwa.motorrewinding;

import static com.teldetra.forwa.motorrewinding.GuideTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Each step's banner, its Wi-Fi listener and leaving it with Back. */
@RunWith(RobolectricTestRunner.class)
public class StepAdsTest {

    /**
     * Pairs each step screen with the id of its top banner view.
     */
    private static final Object[][] STEPS = {
            {FirstActivity.class, R.id.step1_top_ads},
            {StepTwoActivity.class, R.id.step2_top_adview},
            {StepThreeActivity.class, R.id.step3_top_ads},
            {StepFourActivity.class, R.id.step4_top_ads},
            {StepFiveActivity.class, R.id.step5_top_ads},
            {StepSixActivity.class, R.id.step6_top_ads},
            {StepSevenActivity.class, R.id.step7_top_ads},
    };

    private static Activity openStep(Object[] step) {
        return open((Class<? extends Activity>) step[0]);
    }

    /**
     * Runs the tasks queued on the main looper, including the onAdFailedToLoad call that the
     * AdView stub posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedBannerLoadHidesTheBanner() {
        for (Object[] step : STEPS) {
            Activity activity = openStep(step);
            // The idle is needed because the stub reports the failed load only when the looper
            // runs.
            idle();
            assertEquals(View.GONE, activity.findViewById((Integer) step[1]).getVisibility());
        }
    }

    @Test
    public void bannerFollowsWifiBroadcastsWithOneRegistrationEach() {
        Application app = RuntimeEnvironment.getApplication();
        // A fake connected Wi-Fi NetworkInfo. The broadcast without it below carries no network
        // extra at all.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Intent withNetwork = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected);
        Intent withoutNetwork = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Screens from earlier iterations are never destroyed, so their receivers stay registered
        // and the count rises by one for each step.
        for (int i = 0; i < STEPS.length; i++) {
            View banner = openStep(STEPS[i]).findViewById((Integer) STEPS[i][1]);
            idle();
            app.sendBroadcast(withNetwork);
            idle();
            assertEquals(View.VISIBLE, banner.getVisibility());
            app.sendBroadcast(withoutNetwork);
            idle();
            assertEquals(View.GONE, banner.getVisibility());
            // After the screen with index i is opened, exactly i + 1 receivers must match. At the
            // third step (i = 2) that is three, so a screen that registered twice would make it
            // four.
            assertEquals(i + 1, shadowOf(app).getReceiversForIntent(withNetwork).size());
        }
    }

    @Test
    public void backLeavesEachStepWithTheSlideAndNoUnloadedInterstitial() {
        for (Object[] step : STEPS) {
            Activity activity = openStep(step);
            // The InterstitialAd stub never reports loaded, so this covers only the not-loaded
            // path of Back.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            // The enter animation given to overridePendingTransition must be right_in. The exit
            // animation is not checked.
            assertEquals(R.anim.right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        }
    }
}
