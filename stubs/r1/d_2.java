/* Stand-in for Play Billing: the listener of the connection. */
package r1;

public interface d_2 {
    void onBillingServiceDisconnected();

    void a(com.android.billingclient.api.e_2 result);
}
