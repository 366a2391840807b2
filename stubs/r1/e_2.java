/* Stand-in for Play Billing: receives product details. */
package r1;

import java.util.List;

public interface e_2 {
    void a(com.android.billingclient.api.e_2 result, List<com.android.billingclient.api.f_2> details);
}
