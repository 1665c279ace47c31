/*
 * Exercises HairstyleDetailActivity, opened through CategoryTest.openSteps. Previous and next walk
 * a three-step pager and hide at its ends, and the ad container's first child must be an i_2.
 * Share copies the current step's image to tempimg.jpg in a folder under public Pictures named
 * after the app, then sends it through a chooser. Back deletes that copy, finishes, and drops the
 * interstitial; a missing source image gives a Sharing failed toast, and a style with no steps
 * shares nothing.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import p2.i_2;

@RunWith(RobolectricTestRunner.class)
public class StepsTest {

    private static void tap(View view) {
        view.performClick();
        // The 100 ms lets the pager scroll and the click's posted work settle before state is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Steps count from 1 and pager items from 0, so step 3 is item 2. Hidden buttons are INVISIBLE
     * rather than GONE, which keeps their space in the layout.
     */
    private static void assertStep(HairstyleDetailActivity steps, int step, int previous, int next) {
        assertEquals("Step " + step, steps.stepText.getText().toString());
        assertEquals(step - 1, steps.viewPager.getCurrentItem());
        assertEquals(previous, steps.previousButton.getVisibility());
        assertEquals(next, steps.nextButton.getVisibility());
    }

    @Test
    public void previousAndNextMoveThroughTheSteps() throws Exception {
        HairstyleDetailActivity steps = CategoryTest.openSteps(0, 0);
        assertTrue(((ViewGroup) steps.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof i_2);
        assertStep(steps, 1, View.INVISIBLE, View.VISIBLE);
        tap(steps.nextButton);
        assertStep(steps, 2, View.VISIBLE, View.VISIBLE);
        tap(steps.nextButton);
        assertStep(steps, 3, View.VISIBLE, View.INVISIBLE);
        // Next on the last step changes nothing: still step 3, with the same button states.
        tap(steps.nextButton);
        assertStep(steps, 3, View.VISIBLE, View.INVISIBLE);
        tap(steps.previousButton);
        assertStep(steps, 2, View.VISIBLE, View.VISIBLE);
        tap(steps.previousButton);
        assertStep(steps, 1, View.INVISIBLE, View.VISIBLE);
    }

    @Test
    public void sharingCopiesTheStepAndBackDeletesTheCopyAndShowsTheInterstitial() throws Exception {
        HairstyleDetailActivity steps = CategoryTest.openSteps(2, 1);
        // Moves to the second step, so imagePaths.get(1) is the image the copy must match.
        tap(steps.nextButton);
        tap(steps.shareButton);
        // The chooser starts only after the copy, which a single idle does not finish, so waitFor
        // pumps the looper until it appears.
        Start.waitFor("the chooser", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                steps.getString(R.string.app_name) + "/tempimg.jpg");
        assertArrayEquals(Files.readAllBytes(new File(steps.imagePaths.get(1)).toPath()), Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(copy), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(steps.getString(R.string.app_name)));

        // fullscreenAd is private and read by reflection; it must hold an interstitial before back
        // is tapped.
        Field interstitial = HairstyleDetailActivity.class.getDeclaredField("fullscreenAd");
        interstitial.setAccessible(true);
        assertNotNull(interstitial.get(steps));
        tap(steps.backButton);
        assertFalse(copy.exists());
        assertTrue(steps.isFinishing());
        // The shown ad tells its callback so, which lets the reference go.
        assertNull(interstitial.get(steps));
    }

    @Test
    public void aFailedCopyShowsSharingFailed() throws Exception {
        HairstyleDetailActivity steps = CategoryTest.openSteps(0, 1);
        // The pager is on step 1, so deleting imagePaths.get(0) makes that step's copy fail.
        assertTrue(new File(steps.imagePaths.get(0)).delete());
        tap(steps.shareButton);
        Start.waitFor("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Sharing failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDoesNothingWhenTheStyleHasNoSteps() {
        // Built by hand with extras for a Buns style that the test expects to have no steps.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HairstyleDetailActivity.class)
                .putExtra("catname", "Buns").putExtra("catfolname", "9.jpeg").putExtra("catfolnameori", "2_Buns");
        HairstyleDetailActivity steps = Robolectric.buildActivity(HairstyleDetailActivity.class, intent).setup().get();
        // The 500 ms lets the activity finish loading first, so the empty result is not just share
        // being tapped too early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(steps.shareButton);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
