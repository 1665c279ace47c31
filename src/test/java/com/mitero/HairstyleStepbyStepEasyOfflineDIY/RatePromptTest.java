/*
 * Pins the rate prompt that MainActivity shows on back, with its state kept in RatePreferences.
 * The first back shows the dialog and keeps home open; the second back finishes it and sets
 * appExiting. Three taps on Later end the prompts for good, and rate now ends them at once and
 * opens the store page. Once the prompts have ended, a back press finishes home without building a
 * new dialog.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    @Before
    public void freshProcess() {
        // Static, so it is reset; an exit in an earlier test would otherwise change what back
        // does.
        MainActivity.appExiting = false;
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void theFirstBackAsksForARatingAndTheNextExits() {
        MainActivity main = home();
        main.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(main.isFinishing());
        assertFalse(MainActivity.appExiting);
        // The first-time flag is still true after the prompt shows, and the test expects the next
        // back to exit rather than prompt again.
        assertTrue(RatePreferences.isFirstTimeRateUs());

        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(MainActivity.appExiting);
    }

    @Test
    public void theThirdLaterEndsThePrompts() {
        for (int later = 1; later <= 3; later++) {
            MainActivity main = home();
            // Cleared before each back, because every round expects the press to show the prompt
            // with its Later button.
            RatePreferences.setFirstTimeRateUs(false);
            main.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.imglater).performClick();
            // Each Later adds one to the count, and only the third turns finished on: 1 gives
            // false, 2 gives false, 3 gives true.
            assertEquals(later, RatePreferences.getLaterCount());
            assertEquals(later == 3, RatePreferences.isRateUsFinished());
        }
        Dialog last = ShadowDialog.getLatestDialog();
        MainActivity main = home();
        RatePreferences.setFirstTimeRateUs(false);
        main.onBackPressed();
        // The same dialog object proves no new prompt was built, so back went straight to
        // finishing.
        assertSame(last, ShadowDialog.getLatestDialog());
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateNowEndsThePromptsAndOpensTheStorePage() {
        MainActivity main = home();
        main.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.imgratenow).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(RatePreferences.isRateUsFinished());
        assertEquals("http://play.google.com/store/apps/details?id=" + main.getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        MainActivity next = home();
        next.onBackPressed();
        // Again no new dialog: once rate now has been tapped, later back presses only finish.
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertTrue(next.isFinishing());
    }
}
