/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package p2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/** A banner view: a load answers once, on the main looper, with a plain ad that names its ad unit. */
public class i_2 extends TextView {
    private String adUnitId;

    public i_2(Context context) {
        super(context);
    }

    public void setAdSize(g_2 adSize) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void b(f_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> setText("Ad: " + adUnitId));
    }
}
