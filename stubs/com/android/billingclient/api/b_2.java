/*
 * Stand-in for Play Billing's client (no store can be reached here). It connects and answers
 * unpaid: no purchases, no product details, and a purchase flow ends in an error code. Only a
 * test's own calls to addPurchase and addProduct change that. Answers come on the main looper.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class b_2 {
    private static final int OK = 0;
    private static final int ITEM_UNAVAILABLE = 4;

    private static final Map<Purchase, String> purchases = new LinkedHashMap<>();
    private static final List<f_2> products = new ArrayList<>();

    private final r1.h_2 updateListener;
    private boolean ready;

    b_2(r1.h_2 updateListener) {
        this.updateListener = updateListener;
    }

    /** For tests: the store holds this purchase of the given type ("inapp" or "subs"). */
    public static void addPurchase(String productType, Purchase purchase) {
        purchases.put(purchase, productType);
    }

    /** For tests: the store offers this product. */
    public static void addProduct(f_2 product) {
        products.add(product);
    }

    public static a_3 e(Context context) {
        return new a_3();
    }

    /** acknowledgePurchase */
    public void a(r1.a_2 params, r1.b_2 listener) {
        for (Purchase purchase : purchases.keySet()) {
            if (purchase.f().equals(params.token)) purchase.acknowledged = true;
        }
        post(() -> listener.a(new e_2(OK)));
    }

    /** endConnection */
    public void b() {
        ready = false;
    }

    /** isReady */
    public boolean c() {
        return ready;
    }

    /** launchBillingFlow: no store here, so the flow ends in an error code. */
    public e_2 d(Activity activity, d_2 params) {
        post(() -> updateListener.a(new e_2(ITEM_UNAVAILABLE), null));
        return new e_2(ITEM_UNAVAILABLE);
    }

    /** queryProductDetailsAsync */
    public void f(g_2 params, r1.e_2 listener) {
        List<f_2> found = new ArrayList<>();
        for (g_2.b_2 wanted : params.products) {
            for (f_2 product : products) {
                if (product.b().equals(wanted.b())) found.add(product);
            }
        }
        post(() -> listener.a(new e_2(OK), found));
    }

    /** queryPurchasesAsync */
    public void g(r1.i_2 params, r1.g_2 listener) {
        List<Purchase> found = new ArrayList<>();
        for (Map.Entry<Purchase, String> entry : purchases.entrySet()) {
            if (entry.getValue().equals(params.productType)) found.add(entry.getKey());
        }
        post(() -> listener.a(new e_2(OK), found));
    }

    /** startConnection */
    public void h(r1.d_2 listener) {
        post(() -> {
            ready = true;
            listener.a(new e_2(OK));
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static class a_3 {
        private r1.h_2 listener;

        public a_3 c(r1.h_2 listener) {
            this.listener = listener;
            return this;
        }

        /** enablePendingPurchases */
        public a_3 b() {
            return this;
        }

        public b_2 a() {
            return new b_2(listener);
        }
    }
}
