/* Stand-in for Play Billing: the parameters of a purchases query. */
package r1;

public class i_2 {
    public final String productType;

    i_2(String productType) {
        this.productType = productType;
    }

    public static a_3 a() {
        return new a_3();
    }

    public static class a_3 {
        private String productType;

        public a_3 b(String productType) {
            this.productType = productType;
            return this;
        }

        public i_2 a() {
            return new i_2(productType);
        }
    }
}
