/*
 * Fixed view ids that BillingManager.purchase uses to find the option group and its three radio
 * buttons in the inflated purchase dialog.
 */
package billing;

public final class RadioButtonIds {
    public static final int managedButtonId;
    public static final int subscriptionButtonId;
    public static final int yearlySubscriptionButtonId;
    public static final int radioGroupId;

    static {
        managedButtonId = 2131231142;
        yearlySubscriptionButtonId = 2131231143;
        // subscriptionButtonId is the option mapped to the monthly subscription.
        subscriptionButtonId = 2131231144;
        radioGroupId = 2131231145;
    }
}
