/*
 * Checks which requested permissions are missing. When some are, it stores the callback in a
 * static field and lets the system request run. The activity must pass its
 * onRequestPermissionsResult on to this class for that callback to fire. Both halves share
 * pendingCallback and REQUEST_CODE, so only one request can wait at a time, and a second request
 * made before the result arrives replaces the waiting callback.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks for runtime permissions and answers one callback: at once when all are granted already,
 * else once the activity hands on the system's result.
 */
public class PermissionHelper {
    public interface PermissionCallback {
        void onResult(boolean granted, int code, ArrayList<String> permissions, ArrayList<String> denied);
    }

    static final int REQUEST_CODE = 101;
    /**
     * Holds the callback between requestPermissions and the forwarded result. It is cleared before
     * the call, so a repeated result finds nothing and is ignored.
     */
    private static PermissionCallback pendingCallback;

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty()) {
            // With nothing missing, the callback gets granted true, every requested permission,
            // and the empty missing list as its denied list.
            callback.onResult(true, REQUEST_CODE, new ArrayList<>(Arrays.asList(permissions)), missing);
            return;
        }
        pendingCallback = callback;
        // Requests every permission in the array again, not only the missing ones.
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /** Granted only when every requested permission was granted; the denied ones come last. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pendingCallback;
        // A result with another request code, or one arriving with no callback waiting, is dropped
        // and leaves pendingCallback unchanged.
        if (requestCode != REQUEST_CODE || callback == null)
            return;
        pendingCallback = null;
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                denied.add(permissions[i]);
        }
        // An empty grantResults, as when the request is interrupted, gives granted false even
        // though denied is empty.
        callback.onResult(grantResults.length > 0 && denied.isEmpty(), requestCode,
                new ArrayList<>(Arrays.asList(permissions)), denied);
    }
}
