/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package p2;

/** Why a full-screen ad failed to show. */
public interface a_2 {}
