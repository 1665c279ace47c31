/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package p2;

/** Why an ad failed to load; the stand-in's loads never fail. */
public interface m_2 {}
