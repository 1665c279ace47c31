/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package p2;

/** Hears of a native ad load's failure. */
public abstract class c_2 {
    public void e(m_2 loadAdError) {}
}
