/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package e3;

import p2.y_2;

/** Native ad options. */
public class b_2 {
    public static class a_2 {
        public a_2 h(y_2 videoOptions) {
            return this;
        }

        public b_2 a() {
            return new b_2();
        }
    }
}
