/*
 * Callbacks that BillingManager sends to registered activities about premium status and completed
 * purchases.
 */
package billing;

public interface BillingStateListener {
    void onPremiumStatusChanged(boolean isPurchased);
    void onPurchaseCompleted();
}
