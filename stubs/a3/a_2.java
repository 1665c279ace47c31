/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package a3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import p2.f_2;

/**
 * An interstitial ad. A load answers once, on the main looper, with a plain ad; a show, as the
 * app-open ad's, tells the content callback set by then that the ad was shown, then dismissed.
 */
public class a_2 extends r2.a_2 {
    public static void b(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new a_2()));
    }

    public void e(Activity activity) {
        d(activity);
    }
}
