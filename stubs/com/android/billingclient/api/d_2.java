/* Stand-in for Play Billing: the parameters of a purchase flow. */
package com.android.billingclient.api;

import java.util.List;

/**
 * Builds with no products set; Play Billing's flow parameters builder rejects a build with no
 * product details.
 */
public class d_2 {
    final List<b_2> products;
    final String obfuscatedAccountId;

    d_2(List<b_2> products, String obfuscatedAccountId) {
        this.products = products;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public static a_3 a() {
        return new a_3();
    }

    public static class a_3 {
        private List<b_2> products;
        private String accountId;

        public a_3 c(List<b_2> products) {
            this.products = products;
            return this;
        }

        public a_3 b(String obfuscatedAccountId) {
            this.accountId = obfuscatedAccountId;
            return this;
        }

        public d_2 a() {
            return new d_2(products, accountId);
        }
    }

    public static class b_2 {
        final f_2 product;

        b_2(f_2 product) {
            this.product = product;
        }

        public static a_3 a() {
            return new a_3();
        }

        public static class a_3 {
            private f_2 product;

            public a_3 b(f_2 product) {
                this.product = product;
                return this;
            }

            public b_2 a() {
                return new b_2(product);
            }
        }
    }
}
