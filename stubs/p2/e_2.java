/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package p2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

/** Loads native ads: each load answers once, on the main looper, with a plain ad. */
public class e_2 {
    private String adUnitId;
    private NativeAd.OnNativeAdLoadedListener listener;

    public void a(f_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdLoaded(new NativeAd(adUnitId)));
    }

    public static class a_2 {
        private final e_2 loader = new e_2();

        public a_2(Context context, String adUnitId) {
            loader.adUnitId = adUnitId;
        }

        public a_2 c(NativeAd.OnNativeAdLoadedListener listener) {
            loader.listener = listener;
            return this;
        }

        public a_2 e(c_2 adListener) {
            return this;
        }

        public a_2 f(e3.b_2 nativeAdOptions) {
            return this;
        }

        public e_2 a() {
            return loader;
        }
    }
}
