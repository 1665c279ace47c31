/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package a3;

import p2.m_2;

/** Hears that an interstitial load failed (a) or gave an ad (b). */
public abstract class b_2 {
    public void a(m_2 loadAdError) {}
    public void b(a_2 interstitialAd) {}
}
