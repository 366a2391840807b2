/* Stand-in for Play Billing: the account identifiers of a purchase. */
package com.android.billingclient.api;

public class a_2 {
    private final String obfuscatedAccountId;

    a_2(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String a() {
        return obfuscatedAccountId;
    }
}
