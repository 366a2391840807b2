/* Stand-in for Play Billing: a purchase, bought (state 1) for an obfuscated account id. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final a_2 account;
    private final String productId;
    private final String token;
    boolean acknowledged;

    public Purchase(String obfuscatedAccountId, String productId, String token) {
        this.account = new a_2(obfuscatedAccountId);
        this.productId = productId;
        this.token = token;
    }

    /** account identifiers */
    public a_2 a() {
        return account;
    }

    /** developer payload: none */
    public String b() {
        return null;
    }

    /** products */
    public List<String> d() {
        return Collections.singletonList(productId);
    }

    /** purchase state: 1, purchased */
    public int e() {
        return 1;
    }

    /** purchase token */
    public String f() {
        return token;
    }

    /** acknowledged */
    public boolean h() {
        return acknowledged;
    }
}
