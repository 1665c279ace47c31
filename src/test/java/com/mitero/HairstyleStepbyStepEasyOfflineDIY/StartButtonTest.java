/*
 * Covers the Start button's request for POST_NOTIFICATIONS and READ_MEDIA_IMAGES. If both are
 * already granted, CategoryActivity opens with no request. If they are granted when asked, it
 * opens too. A denial where the rationale should show gives a toast, and a denial without one
 * shows permissionDialog, whose positive button starts the app's details page in Settings. answer
 * hands results to onRequestPermissionsResult under the last request's code.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartButtonTest {
    /**
     * answer pairs results with these by index, so the first result is for notifications and the
     * second for images.
     */
    static final String[] PERMISSIONS = {Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES};
    MainActivity main;

    @Before
    public void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether CategoryActivity was among the activities started since the last look. */
    private boolean categoriesOpened() {
        boolean opened = false;
        // Drains every started intent, so other starts cannot hide CategoryActivity, and leaves
        // the queue empty. The or keeps true once any intent matches, and intents without a
        // component never match.
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted())
            opened |= intent.getComponent() != null && intent.getComponent().getClassName().equals(CategoryActivity.class.getName());
        return opened;
    }

    private void answer(int... results) {
        // Robolectric only records a permission request, so the result has to be delivered by
        // hand; this fails first if the click asked for nothing.
        assertTrue(shadowOf(main).getLastRequestedPermission() != null);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, PERMISSIONS, results);
    }

    @Test
    public void grantedPermissionsOpenTheCategories() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        main.findViewById(R.id.Startbtn).performClick();
        // Null proves no request was made once both permissions were already granted.
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertTrue(categoriesOpened());
    }

    @Test
    public void permissionsGrantedWhenAskedOpenTheCategories() {
        main.findViewById(R.id.Startbtn).performClick();
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertTrue(categoriesOpened());
    }

    @Test
    public void aDenialWithRationaleShowsAToast() {
        // The rationale is flagged only for images, the permission this case denies.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        main.findViewById(R.id.Startbtn).performClick();
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals("Please allow the permission", ShadowToast.getTextOfLatestToast());
        assertFalse(categoriesOpened());
    }

    @Test
    public void aFinalDenialOffersTheSettingsPage() {
        main.findViewById(R.id.Startbtn).performClick();
        // With no rationale flagged for either permission, both denials are treated as final and
        // no toast is shown.
        answer(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        assertFalse(categoriesOpened());
        AlertDialog dialog = main.permissionDialog;
        assertTrue(dialog.isShowing());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the positive click's dismissal and its Settings start before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }
}
