/*
 * Drives the app under Robolectric from the home screen into CategoryActivity and on to
 * HairstyleDetailActivity. It checks the tabs, the thumbnail grids, the banner and the extras
 * passed on a tap. openCategories and openSteps are shared helpers that idle the main looper after
 * each step, so posted work has run before anything is inspected.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import p2.i_2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryTest {

    /** Home, then Start with the permissions granted, as a user reaches the categories. */
    static CategoryActivity openCategories() throws Exception {
        MainActivity main = Start.home();
        // Granting first means checkSelfPermission reports both as granted, so a PermissionHelper
        // request for them answers at once without a system request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES);
        main.findViewById(R.id.Startbtn).performClick();
        CategoryActivity categories = Start.openStarted(CategoryActivity.class).get();
        // Runs the main looper's queued work, so the new activity's pages and views exist before
        // the caller looks at them.
        shadowOf(Looper.getMainLooper()).idle();
        return categories;
    }

    static GridView thumbnails(CategoryActivity categories, int tab) {
        // Finds the page's fragment by the tag FragmentPagerAdapter uses, "android:switcher:<pager
        // id>:<position>". It returns null when the pager holds no fragment or no view for that
        // position.
        Fragment page = categories.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
        return page == null ? null : (GridView) page.getView();
    }

    /** The steps of a style, opened by a tap on its thumbnail. */
    static HairstyleDetailActivity openSteps(int tab, int style) throws Exception {
        CategoryActivity categories = openCategories();
        categories.viewPager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = thumbnails(categories, tab);
        // Fires the grid's click listener with position and id both set to style; the view may be
        // null because HairstyleFragment's listener reads only the position.
        grid.performItemClick(null, style, style);
        HairstyleDetailActivity steps = Start.openStarted(HairstyleDetailActivity.class).get();
        // Moves the main looper's clock 500 ms forward, running work posted with delays up to that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Start.waitFor("the step pager", () -> steps.viewPager.getChildCount() > 0);
        return steps;
    }

    @Test
    public void eachFolderIsATabShowingItsThumbnailsWithABanner() throws Exception {
        CategoryActivity categories = openCategories();
        TabLayout tabs = categories.findViewById(R.id.tabs);
        // Tabs come in a fixed order: Braids is first and Ponytails is third of the three.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Braids", tabs.getTabAt(0).getText().toString());
        assertEquals("Ponytails", tabs.getTabAt(2).getText().toString());
        ViewGroup banner = categories.findViewById(R.id.ad_view_container);
        assertTrue(banner.getChildAt(0) instanceof i_2);
        assertEquals("Ad: " + categories.getString(R.string.banner_id), ((TextView) banner.getChildAt(0)).getText().toString());

        // Each tab is selected and idled before its grid is read, so the page exists. Every
        // category has two thumbnails, with 1.jpeg sorted first.
        for (int tab = 0; tab < 3; tab++) {
            tabs.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = thumbnails(categories, tab);
            assertEquals(2, grid.getAdapter().getCount());
            assertEquals("1.jpeg", grid.getAdapter().getItem(0));
        }
        // Page 0 lies two tabs away now: its fragment was removed, and coming back makes it anew.
        assertNull(thumbnails(categories, 0));
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, thumbnails(categories, 0).getAdapter().getCount());

        // The back button must leave the activity finishing within 100 ms of looper time.
        categories.findViewById(R.id.backhs).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(categories.isFinishing());
    }

    @Test
    public void aTapOnAThumbnailOpensItsSteps() throws Exception {
        // Tab 1 and style 1 pick the second category and its second thumbnail in sorted order,
        // hence Buns, 2.jpeg and 2_Buns below.
        HairstyleDetailActivity steps = openSteps(1, 1);
        Intent intent = steps.getIntent();
        assertEquals("Buns", intent.getStringExtra("catname"));
        assertEquals("2.jpeg", intent.getStringExtra("catfolname"));
        assertEquals("2_Buns", intent.getStringExtra("catfolnameori"));
        assertEquals("Buns", steps.categoryNameText.getText().toString());
        assertEquals("Step 1", steps.stepText.getText().toString());
        assertEquals(3, steps.viewPager.getAdapter().getCount());
        // The first step image of that style is read from hairstyles/catdetail/2_Buns/2/.
        assertTrue(steps.imagePaths.get(0).endsWith("/hairstyles/catdetail/2_Buns/2/1.jpg"));
    }
}
