/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package p2;

/** An ad request. */
public class f_2 {
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
