/* Stand-in for Play Billing: the parameters of a product details query. */
package com.android.billingclient.api;

import java.util.List;

public class g_2 {
    final List<b_2> products;

    g_2(List<b_2> products) {
        this.products = products;
    }

    public static a_3 a() {
        return new a_3();
    }

    public static class a_3 {
        private List<b_2> products;

        public a_3 b(List<b_2> products) {
            this.products = products;
            return this;
        }

        public g_2 a() {
            return new g_2(products);
        }
    }

    public static class b_2 {
        private final String productId;
        final String productType;

        b_2(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public String b() {
            return productId;
        }

        public static a_3 a() {
            return new a_3();
        }

        public static class a_3 {
            private String productId;
            private String productType;

            public a_3 b(String productId) {
                this.productId = productId;
                return this;
            }

            public a_3 c(String productType) {
                this.productType = productType;
                return this;
            }

            /**
             * Builds even with no product ID or type set, where Play Billing's product builder
             * rejects either one missing.
             */
            public b_2 a() {
                return new b_2(productId, productType);
            }
        }
    }
}
