/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package v2;

/** Initialization status. */
public interface b_2 {}
