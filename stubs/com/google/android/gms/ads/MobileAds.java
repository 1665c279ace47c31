/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    /** Initialize: the listener hears once, on the main looper, that the SDK is ready. */
    public static void a(Context context, v2.c_2 listener) {
        // Here no SDK setup runs; only the callback is posted.
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new v2.b_2() {}));
    }
}
