/*
 * Drives the guide's screens under Robolectric and checks which intent each button or menu item
 * starts. The shared helpers open a screen through its full lifecycle, read the next activity
 * intent that the application recorded, and replay an options-menu selection. StepAdsTest,
 * TryAppPromptTest and StartApp reuse open, nextStarted and startLauncher. Each action starts one
 * intent, and nextStarted takes those intents off the recorded queue in order. Every assertion
 * therefore reads the intent of the action just before it.
 */
package com.teldetra.forwa.motorrewinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch, step navigation, share, email, about and the steps index. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * setup() runs create, start, postCreate, resume and visible, so views and the options menu
     * are ready when the activity is returned. Because T is the concrete screen, callers need no
     * cast.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Removes and returns the oldest recorded activity intent that has not yet been read. It gives
     * null when none remain, so an action that started nothing fails its caller.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Compares the class name of the explicit component. An implicit intent has a null component,
     * and nextStarted gives null when nothing started; either case throws a NullPointerException
     * here instead of a clean assertion failure.
     */
    static void assertStarted(Class<?> screen) {
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    /** Inflates the screen's own options menu and selects the item, as the action bar does. */
    static void select(Activity activity, int itemId) {
        // PopupMenu is used only to obtain an empty real Menu without an action bar. The decor
        // view serves merely as its required anchor.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        // If onCreateOptionsMenu did not add itemId, findItem gives null, and that null is passed
        // on to the screen's handler.
        activity.onOptionsItemSelected(menu.findItem(itemId));
    }

    /** Starts the activity that the manifest names as launcher, found as a launcher finds it. */
    static Activity startLauncher() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER entry, so the test
        // follows the manifest instead of naming StartActivity. It gives null when there is no
        // such entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the class that the manifest names is not an
        // Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent makes getIntent inside the activity match a real launch.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void launcherButtonOpensStepOneWhosePrevComesBack() throws Exception {
        // Clicking start must record FirstActivity as the only intent read next.
        startLauncher().findViewById(R.id.start_button).performClick();
        assertStarted(FirstActivity.class);

        // A fresh FirstActivity is opened instead of following the recorded intent, because the
        // test checks only the intents that are emitted.
        open(FirstActivity.class).findViewById(R.id.step_one_previouse_button).performClick();
        assertStarted(StartActivity.class);
    }

    @Test
    public void prevAndNextButtonsOpenTheNeighbouringSteps() {
        // Each row holds the screen to open, the button id to click and the screen that must
        // start. Step one's prev is covered by the launcher test, and step seven has only a prev
        // row.
        Object[][] steps = {
                {FirstActivity.class, R.id.step_one_next_button, StepTwoActivity.class},
                {StepTwoActivity.class, R.id.step_two_previouse_button, FirstActivity.class},
                {StepTwoActivity.class, R.id.step_two_next_button, StepThreeActivity.class},
                {StepThreeActivity.class, R.id.step_three_previouse_button, StepTwoActivity.class},
                {StepThreeActivity.class, R.id.step_three_next_button, StepFourActivity.class},
                {StepFourActivity.class, R.id.step_four_previouse_button, StepThreeActivity.class},
                {StepFourActivity.class, R.id.step_four_next_button, StepFiveActivity.class},
                {StepFiveActivity.class, R.id.step_five_previouse_button, StepFourActivity.class},
                {StepFiveActivity.class, R.id.step_five_next_button, StepSixActivity.class},
                {StepSixActivity.class, R.id.step_six_previouse_button, StepFiveActivity.class},
                {StepSixActivity.class, R.id.step_six_next_button, StepSevenActivity.class},
                {StepSevenActivity.class, R.id.step_seven_previouse_button, StepSixActivity.class},
        };
        // Every row builds a new activity. The unchecked casts rely on the column types of the
        // table, and a wrong type fails with ClassCastException.
        for (Object[] step : steps) {
            open((Class<? extends Activity>) step[0]).findViewById((Integer) step[1]).performClick();
            assertStarted((Class<?>) step[2]);
        }
    }

    /**
     * Each row holds the screen, the id of the share menu item and the step label expected in the
     * text. FirstActivity is listed twice, with action_share and action_share2, and
     * StepTwoActivity also uses action_share2.
     */
    static final Object[][] SHARES = {
            {FirstActivity.class, R.id.action_share, "Step1"},
            {FirstActivity.class, R.id.action_share2, "Step1"},
            {StepTwoActivity.class, R.id.action_share2, "Step2"},
            {StepThreeActivity.class, R.id.action_share3, "Step3"},
            {StepFourActivity.class, R.id.action_share4, "Step4"},
            {StepFiveActivity.class, R.id.action_share5, "Step5"},
            {StepSixActivity.class, R.id.action_share6, "Step6"},
            {StepSevenActivity.class, R.id.action_share7, "Step7"},
    };

    /** The chooser that the share item starts, around its ACTION_SEND with the step's text. */
    static Intent shareSent(Object[] share) {
        // Selecting the item must start the share chooser, and nothing else before it.
        select(open((Class<? extends Activity>) share[0]), (Integer) share[1]);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the prefix is checked. For the row labelled "Step3", the text must begin with
        // "Motor Rewinding Step3:".
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Motor Rewinding " + share[2] + ":"));
        return send;
    }

    @Test
    public void eachShareItemSendsTheStepImageAndText() {
        for (Object[] share : SHARES) {
            // With the default media provider, the stream extra must be a content URI. A null
            // stream would fail here with a NullPointerException.
            Uri image = shareSent(share).getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", image.getScheme());
        }
    }

    /** A media store that refuses every insert, as one does without storage permission. */
    public static class RefusingMediaStore extends ContentProvider {
        /**
         * Every method is a no-op that returns null or zero. insert returning null is how a
         * ContentResolver insert reports failure to its caller.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Test
    public void shareStillSendsTheTextWhenTheGalleryRefusesTheImage() {
        // Registers the refusing provider under the media store authority for this test, so the
        // image insert that each share makes gets null.
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
        for (Object[] share : SHARES) {
            // shareSent still asserts the chooser, the send action and the text prefix, so only
            // the stream extra may be missing.
            assertNull(shareSent(share).getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void emailItemOffersMailClientsForTheContactAddress() {
        // Only step one's menu is exercised for the email item.
        select(open(FirstActivity.class), R.id.action_email);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // ACTION_SENDTO with mailto data limits the chooser to mail handlers. The scheme-specific
        // part is the address that follows "mailto:".
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void aboutItemOpensTheAboutScreen() {
        select(open(FirstActivity.class), R.id.action_about);
        Intent about = nextStarted();
        assertEquals(About_Activity.class.getName(), about.getComponent().getClassName());
        // The about screen is built from the very intent that step one sent.
        Activity screen = Robolectric.buildActivity(About_Activity.class, about).setup().get();
        // Takes the first child of the content frame, so the root of activity_about must itself be
        // a TextView, or the cast fails.
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(screen.getString(R.string.about_text), text.getText().toString());
    }

    @Test
    public void stepsItemOpensTheIndexWhoseButtonsOpenStepsAndTheQuiz() {
        // The steps item on step one must open the VariousSteps index.
        select(open(FirstActivity.class), R.id.action_steps);
        assertStarted(VariousSteps.class);

        Object[][] buttons = {
                {R.id.step_one_button, FirstActivity.class},
                {R.id.step_two_button, StepTwoActivity.class},
                {R.id.step_three_button, StepThreeActivity.class},
                {R.id.step_four_button, StepFourActivity.class},
                {R.id.step_five_button, StepFiveActivity.class},
                {R.id.step_six_button, StepSixActivity.class},
                {R.id.step_seven_button, StepSevenActivity.class},
        };
        // A single index instance is clicked repeatedly. Each click's intent is read immediately,
        // so the rows stay in step with the queue.
        VariousSteps index = open(VariousSteps.class);
        for (Object[] button : buttons) {
            index.findViewById((Integer) button[0]).performClick();
            assertStarted((Class<?>) button[1]);
        }
        // The quiz button opens a store listing through an implicit VIEW intent, so the test
        // compares the data string instead of a component.
        index.findViewById(R.id.take_quiz_button).performClick();
        Intent quiz = nextStarted();
        assertEquals(Intent.ACTION_VIEW, quiz.getAction());
        assertEquals("market://details?id=com.example.esquiz", quiz.getDataString());
    }
}
