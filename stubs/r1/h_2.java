/* Stand-in for Play Billing: receives the purchases a purchase flow makes. */
package r1;

import java.util.List;

import com.android.billingclient.api.Purchase;

public interface h_2 {
    void a(com.android.billingclient.api.e_2 result, List<Purchase> purchases);
}
