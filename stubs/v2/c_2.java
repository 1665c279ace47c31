/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package v2;

/** Hears that initialization is complete. */
public interface c_2 {
    void a(b_2 initializationStatus);
}
