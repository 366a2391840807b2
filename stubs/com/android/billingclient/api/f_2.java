/* Stand-in for Play Billing: the details of a product, with its price. */
package com.android.billingclient.api;

public class f_2 {
    private final String productId;
    final String type;
    private final a_3 offer;

    public f_2(String productId, String type, String formattedPrice) {
        this.productId = productId;
        this.type = type;
        this.offer = new a_3(formattedPrice);
    }

    public String b() {
        return productId;
    }

    public a_3 a() {
        return offer;
    }

    public static class a_3 {
        private final String formattedPrice;

        a_3(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String a() {
            return formattedPrice;
        }
    }
}
