/*
 * Checks step one's prompt that promotes another app. The prompt shows on every open of
 * FirstActivity until try it is chosen, and it shows only while a network is active. The choice is
 * kept in the mElectWizardPrefs shared preferences under prefsValue. Robolectric resets
 * application state between tests, so each test starts with no saved choice.
 */
package com.teldetra.forwa.motorrewinding;

import static com.teldetra.forwa.motorrewinding.GuideTest.nextStarted;
import static com.teldetra.forwa.motorrewinding.GuideTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Step one's try-app prompt. */
@RunWith(RobolectricTestRunner.class)
public class TryAppPromptTest {

    @Test
    public void laterOnlyDismissesAndTryItSavesOpensTheStoreAndEndsThePrompt() {
        open(FirstActivity.class);
        // getLatestDialog is the last dialog shown in this test, so it is the prompt that this
        // open of step one produced.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.findViewById(R.id.app_later).performClick();
        assertFalse(first.isShowing());
        // Later starts nothing and saves nothing, which is why the next open prompts again.
        assertNull(nextStarted());

        open(FirstActivity.class);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        second.findViewById(R.id.app_try_it).performClick();
        assertFalse(second.isShowing());
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("mElectWizardPrefs", Context.MODE_PRIVATE)
                .getBoolean("prefsValue", false));
        // Try it must also start the store listing for the promoted app.
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.electwizard", store.getDataString());

        open(FirstActivity.class);
        // No new dialog is shown, so the latest one is still the second prompt, now dismissed.
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noPromptWithoutANetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, step one treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(FirstActivity.class);
        // No dialog has been shown in this test, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
