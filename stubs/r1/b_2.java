/* Stand-in for Play Billing: told when a purchase is acknowledged. */
package r1;

public interface b_2 {
    void a(com.android.billingclient.api.e_2 result);
}
