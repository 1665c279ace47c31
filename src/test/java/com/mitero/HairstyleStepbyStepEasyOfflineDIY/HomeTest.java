/*
 * Tests MainActivity under Robolectric with native graphics. It covers unpacking the bundled
 * archive on first start, reading the unpacked folder on later starts, recreation during an
 * unpack, a missing archive, the native ad slot and the page indicator. The pager and indicator
 * checks compare pixels of drawn bitmaps, not only view state.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    @Test
    public void firstStartUnpacksTheArchiveAndFillsThePager() throws Exception {
        MainActivity main = Start.home();
        // Three home pages are expected after the first unpack, the first at
        // hairstyles/homepage/1.jpg.
        assertEquals(3, main.viewPager.getAdapter().getCount());
        assertTrue(main.imagePaths.get(0).endsWith("/hairstyles/homepage/1.jpg"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.pageIndicatorView).getVisibility());
        assertTrue(new File(main.getFilesDir(), "hairstyles/catdetail/2_Buns/1/3.jpg").exists());
        // A dialog was shown while unpacking and has been dismissed by now.
        assertTrue(ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        ImageView firstPage = main.viewPager.getChildAt(0).findViewById(R.id.pagerimage);
        // The page's drawable is set later, so the test waits for it and then advances the looper
        // by 16 ms before drawing.
        Start.waitFor("the first page's image", () -> firstPage.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        int[] pager = new int[2];
        main.viewPager.getLocationInWindow(pager);
        // The pager's window position plus half its size gives its centre. For example, a pager at
        // (0, 200) sized 1080×600 is sampled at (540, 500).
        assertEquals(BitmapFactory.decodeStream(new java.io.FileInputStream(main.imagePaths.get(0))).getPixel(10, 10),
                Start.draw(main.getWindow().getDecorView()).getPixel(pager[0] + main.viewPager.getWidth() / 2, pager[1] + main.viewPager.getHeight() / 2));
    }

    @Test
    public void laterStartReadsTheUnpackedFolder() throws Exception {
        // Deleting one of the three unpacked pages shows that the next activity reads the folder
        // instead of unpacking again: it finds two pages.
        File page = new File(Start.home().getFilesDir(), "hairstyles/homepage/3.jpg");
        assertTrue(page.delete());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, again.viewPager.getAdapter().getCount());
        // Nothing is unpacked now, so either no dialog exists or the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, again.findViewById(R.id.pageIndicatorView).getVisibility());
    }

    @Test
    public void turningTheScreenWhileUnpackingFillsTheNewScreen() throws Exception {
        // PausedExecutorService holds AsyncTask work until runAll, so the unpack is still waiting
        // when the activity is recreated.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        android.app.Dialog unpacking = ShadowDialog.getLatestDialog();
        home.recreate();
        // Android takes a destroyed activity's windows away, the showing dialog's among them.
        unpacking.getWindow().getWindowManager().removeViewImmediate(unpacking.getWindow().getDecorView());
        // The unpack finishes only after recreation; idling the main looper then delivers its
        // result, and the new activity's pager must show all three pages.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, home.get().viewPager.getAdapter().getCount());
        assertTrue(ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void missingArchiveShowsFileNotFound() throws Exception {
        MainActivity main = Start.home();
        // The task runs only while nothing is unpacked.
        assertTrue(new File(main.getFilesDir(), "hairstyles").renameTo(new File(main.getFilesDir(), "unpacked")));
        main.new HairstyleUnpackTask("missing.zip", "ofhr1dy", "missing.zip").execute();
        Start.waitFor("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("File Not Found", ShadowToast.getTextOfLatestToast());
        // The three image paths loaded at start are still there after the failed run.
        assertEquals(3, main.imagePaths.size());
    }

    @Test
    public void nativeAdFillsTheSlotAndHidesItsAbsentAssets() throws Exception {
        MainActivity main = Start.home();
        assertEquals(View.GONE, main.nativeExitLayout.getVisibility());
        NativeAdView ad = (NativeAdView) ((android.view.ViewGroup) main.findViewById(R.id.fl_adplaceholder)).getChildAt(0);
        // The headline shows the native_id string, while the assets the ad lacks are hidden:
        // INVISIBLE for body, button and rating, and GONE for the icon.
        assertEquals(main.getString(R.string.native_id), ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals(View.INVISIBLE, ad.getBodyView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getCallToActionView().getVisibility());
        assertEquals(View.GONE, ad.getIconView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getStarRatingView().getVisibility());
    }

    @Test
    public void pageIndicatorDrawsADotForEachPageAndMarksTheCurrentOne() throws Exception {
        MainActivity main = Start.home();
        View indicator = main.findViewById(R.id.pageIndicatorView);
        assertEquals(3, dotColors(indicator).size());
        assertEquals(0, markedDot(dotColors(indicator)));
        main.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, markedDot(dotColors(indicator)));
    }

    /** The colour of each dot along the indicator's middle row, left to right. */
    private static List<Integer> dotColors(View indicator) {
        // Walks the middle row and records one colour each time a transparent pixel (0) is
        // followed by a painted one. It samples 3 px further in to skip the anti-aliased edge.
        // previous starts at 0, so a dot touching the left edge still counts.
        Bitmap bitmap = Start.draw(indicator);
        List<Integer> colors = new ArrayList<>();
        int previous = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            int pixel = bitmap.getPixel(x, bitmap.getHeight() / 2);
            if (previous == 0 && pixel != 0)
                colors.add(bitmap.getPixel(x + 3, bitmap.getHeight() / 2));
            previous = pixel;
        }
        return colors;
    }

    /** The index of the one dot whose colour differs from all others. */
    private static int markedDot(List<Integer> colors) {
        // Returns the first colour that occurs exactly once. For example, [grey, pink, grey] gives
        // 1, two dots of different colours give 0, and all-equal colours give -1.
        for (int i = 0; i < colors.size(); i++) {
            if (colors.indexOf(colors.get(i)) == colors.lastIndexOf(colors.get(i)))
                return i;
        }
        return -1;
    }
}
