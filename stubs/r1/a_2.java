/* Stand-in for Play Billing: the parameters of a purchase acknowledgement. */
package r1;

public class a_2 {
    public final String token;

    a_2(String token) {
        this.token = token;
    }

    public static a_3 b() {
        return new a_3();
    }

    public static class a_3 {
        private String token;

        public a_3 b(String token) {
            this.token = token;
            return this;
        }

        public a_2 a() {
            return new a_2(token);
        }
    }
}
