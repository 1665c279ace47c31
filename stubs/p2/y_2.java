/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package p2;

/** Video options. */
public class y_2 {
    public static class a_2 {
        public a_2 b(boolean startMuted) {
            return this;
        }

        public y_2 a() {
            return new y_2();
        }
    }
}
