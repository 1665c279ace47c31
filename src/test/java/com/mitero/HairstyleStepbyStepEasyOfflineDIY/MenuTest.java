/*
 * Drives the home screen's overflow popup. choose taps hairstylepp, searches every window root
 * known to WindowManagerGlobal for the popup's ListView, and clicks the item whose adapter text
 * equals the title. The tests then check three things: the share chooser's text, the rate dialog's
 * store link with its Later button hidden, and the privacy policy page loaded from assets and
 * closed by its back button.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    MainActivity main;

    @Before
    public void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the overflow image, then the menu item with this title in the popup window. */
    private void choose(String title) {
        main.findViewById(R.id.hairstylepp).performClick();
        // Lets the main looper run the click's work so the popup window exists before the roots
        // are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // The popup has its own window rather than sitting under the activity's decor view, so all
        // roots are tried. A root whose list lacks the title falls through to the next root.
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            ListView list = findList(root);
            if (list == null) continue;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i).toString().equals(title)) {
                    // Passing a null view still reaches the list's item listener, with position
                    // and id both set to i.
                    list.performItemClick(null, i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reached when no window holds a matching item, so a renamed menu entry fails here with
        // its title.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            ListView list = findList(group.getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void shareAppOffersTheStorePageAsText() {
        choose("Share App");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // ACTION_CHOOSER carries the actual share intent in EXTRA_INTENT, so the text is read from
        // that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try this awesome application Hairstyle Step by Step .click the link to download now "
                + "http://play.google.com/store/apps/details?id=" + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateAppOpensTheStorePageFromItsDialog() {
        choose("Rate App");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Opened from the menu, the dialog hides imglater, while the back-press prompt in
        // RatePromptTest shows it and is clicked.
        assertEquals(View.GONE, dialog.findViewById(R.id.imglater).getVisibility());
        dialog.findViewById(R.id.imgratenow).performClick();
        // One tap on rate now must both close the dialog and start the store view read below.
        assertTrue(!dialog.isShowing());
        assertEquals("http://play.google.com/store/apps/details?id=" + main.getPackageName(), nextStarted().getDataString());
    }

    @Test
    public void privacyPolicyShowsTheBundledPageAndGoesBack() {
        choose("Privacy policy");
        PrivacyPolicyActivity policy = Start.openStarted(PrivacyPolicyActivity.class).get();
        WebView web = policy.findViewById(R.id.webhs);
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        policy.findViewById(R.id.backhs).performClick();
        // The 100 ms lets the back click's work reach finish before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(policy.isFinishing());
    }
}
