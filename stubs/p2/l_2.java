/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package p2;

/** Hears that a full-screen ad was shown (e), dismissed (b) or failed to show (c). */
public abstract class l_2 {
    public void b() {}
    public void c(a_2 adError) {}
    public void e() {}
}
