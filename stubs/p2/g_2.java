/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package p2;

import android.content.Context;

/** A banner's size, anchored to the given width in dp. */
public class g_2 {
    public static g_2 a(Context context, int width) {
        return new g_2();
    }
}
