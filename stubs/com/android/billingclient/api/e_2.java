/* Stand-in for Play Billing: the result of a call, with its response code. */
package com.android.billingclient.api;

public class e_2 {
    private final int responseCode;

    public e_2(int responseCode) {
        this.responseCode = responseCode;
    }

    public int b() {
        return responseCode;
    }
}
