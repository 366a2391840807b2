/*
 * Singleton that tracks in-app purchase and subscription state for the activities that use it. The
 * constructor builds product ids from string resources, enables products by resource flags, loads
 * cached purchase flags from SharedPreferences and connects the billing client. Once connected, it
 * queries owned in-app purchases, falls through to subscriptions when none match, and fetches
 * product details and prices. A purchase counts only when its account id equals a device account
 * name reversed. Results are saved as per-product flags, kept in the static purchased field and
 * pushed to activities registered as BillingStateListener through weak references; removing the
 * last listener disconnects and clears the singleton.
 */
package billing;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;

import app.ui2.AppHelper;
import app.ui2.TextAssembler;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BillingManager {

    /**
     * Cleared by disconnect, so the next getInstance call builds a fresh manager.
     */
    private static BillingManager instance;

    private b_2 billingClient;
    private String accountsPermission;
    /**
     * Weak references so registered activities can still be collected; dead entries are skipped
     * when notifying and pruned in removeListener.
     */
    private List<WeakReference<BillingStateListener>> listeners;
    private String managedSku;
    private boolean managedEnabled;
    private String monthlySubscriptionSku;
    private boolean monthlySubscriptionEnabled;
    private String yearlySubscriptionSku;
    private boolean yearlySubscriptionEnabled;
    /**
     * Appended to a product id to form the preferences key under which that product's price string
     * is cached.
     */
    private String priceKeySuffix;
    private List<com.android.billingclient.api.g_2.b_2> inAppSkus;
    private List<com.android.billingclient.api.g_2.b_2> subscriptionSkus;
    /**
     * Product details keyed by product id, filled by querySkuDetails; launchPurchaseFlow looks up
     * its product here.
     */
    private Map<String, com.android.billingclient.api.f_2> skuDetails;
    private Context context;
    private String userId;
    /**
     * Set once a purchase query returns any non-null purchase; startPurchaseFlow then restarts the
     * app instead of starting a purchase.
     */
    private boolean purchasesRestored;
    /**
     * Static so hasPurchased works without an instance; shared across managers and kept after
     * disconnect.
     */
    private static boolean purchased;
    private boolean skipSelectionDialog;
    private Handler handler;

    /**
     * The activity last handed to launchPurchaseFlow, or the constructing one; read by the
     * purchase update listener and by matchesAccount.
     */
    private WeakReference<Activity> activityRef;
    private final int parsedConfigValue;
    /**
     * Enabled products in insertion order yearly, monthly, managed; purchase uses its size to
     * decide whether a choice dialog is needed.
     */
    public Map<String, ProductType> productTypes;

    private BillingManager(Activity activity) {
        this.productTypes = new LinkedHashMap<>();
        this.inAppSkus = new ArrayList<>();
        this.subscriptionSkus = new ArrayList<>();
        this.skuDetails = new LinkedHashMap<>();
        this.listeners = new ArrayList<>();
        this.activityRef = new WeakReference<>(activity);
        this.context = activity.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
        this.accountsPermission = this.context.getString(StringIds.accountsPermission);
        
        // Product ids, flags and the price key suffix are assembled from string resources
        this.managedSku = this.context.getString(StringIds.skuFirstPart)
                + this.context.getString(StringIds.skuSecondPart)
                + this.context.getString(StringIds.skuThirdPart)
                + this.context.getString(StringIds.skuFourthPart)
                + this.context.getString(StringIds.skuFifthPart)
                + this.context.getString(StringIds.skuSecondPart)
                + this.context.getString(StringIds.skuSeventhPart)
                + this.context.getString(StringIds.skuEighthPart)
                + this.context.getString(StringIds.skuNinthPart)
                + this.context.getString(StringIds.skuTenthPart);

        // The yearly id is the managed id plus two more parts, and the monthly id is the managed
        // id plus one of those parts and its own last part, so all three share a prefix.
        this.yearlySubscriptionSku = this.context.getString(StringIds.skuFirstPart)
                + this.context.getString(StringIds.skuSecondPart)
                + this.context.getString(StringIds.skuThirdPart)
                + this.context.getString(StringIds.skuFourthPart)
                + this.context.getString(StringIds.skuFifthPart)
                + this.context.getString(StringIds.skuSecondPart)
                + this.context.getString(StringIds.skuSeventhPart)
                + this.context.getString(StringIds.skuEighthPart)
                + this.context.getString(StringIds.skuNinthPart)
                + this.context.getString(StringIds.skuTenthPart)
                + this.context.getString(StringIds.skuSeventhPart)
                + this.context.getString(StringIds.skuThirdPart);

        this.monthlySubscriptionSku = this.context.getString(StringIds.skuFirstPart)
                + this.context.getString(StringIds.skuSecondPart)
                + this.context.getString(StringIds.skuThirdPart)
                + this.context.getString(StringIds.skuFourthPart)
                + this.context.getString(StringIds.skuFifthPart)
                + this.context.getString(StringIds.skuSecondPart)
                + this.context.getString(StringIds.skuSeventhPart)
                + this.context.getString(StringIds.skuEighthPart)
                + this.context.getString(StringIds.skuNinthPart)
                + this.context.getString(StringIds.skuTenthPart)
                + this.context.getString(StringIds.skuSeventhPart)
                + this.context.getString(StringIds.monthlySkuEnd);
        // Throws NumberFormatException if the joined resources do not form a valid int.
        this.parsedConfigValue = Integer.parseInt(this.context.getString(StringIds.configFirstDigit)
                + this.context.getString(StringIds.configSecondDigit)
                + this.context.getString(StringIds.configThirdDigit)
                + this.context.getString(StringIds.configFourthDigit)
                + this.context.getString(StringIds.configSecondDigit));

        this.priceKeySuffix = this.context.getString(StringIds.skuSeventhPart)
                + this.context.getString(StringIds.priceKeySecondPart)
                + this.context.getString(StringIds.skuFirstPart)
                + this.context.getString(StringIds.priceKeyFourthPart)
                + this.context.getString(StringIds.priceKeyFifthPart)
                + this.context.getString(StringIds.skuSecondPart);

        // Each flag is true only when its resource parses to exactly 1; a non-numeric resource
        // throws.
        this.yearlySubscriptionEnabled = Integer.parseInt(this.context.getString(StringIds.yearlyEnabled)) == 1;
        this.monthlySubscriptionEnabled = Integer.parseInt(this.context.getString(StringIds.monthlyEnabled)) == 1;
        this.managedEnabled = Integer.parseInt(this.context.getString(StringIds.managedEnabled)) == 1;
        this.skipSelectionDialog = Integer.parseInt(this.context.getString(StringIds.skipSelectionDialog)) == 1;
        // Each enabled product is recorded in productTypes and added to the in-app or subscription
        // query list with the matching product type string.
        if (this.yearlySubscriptionEnabled) {
            this.productTypes.put(this.yearlySubscriptionSku, ProductType.SUBSCRIPTION);
            this.subscriptionSkus.add(com.android.billingclient.api.g_2.b_2.a().b(this.yearlySubscriptionSku).c("subs").a());
        }
        if (this.monthlySubscriptionEnabled) {
            this.productTypes.put(this.monthlySubscriptionSku, ProductType.SUBSCRIPTION);
            this.subscriptionSkus.add(com.android.billingclient.api.g_2.b_2.a().b(this.monthlySubscriptionSku).c("subs").a());
        }
        if (this.managedEnabled) {
            this.productTypes.put(this.managedSku, ProductType.MANAGED);
            this.inAppSkus.add(com.android.billingclient.api.g_2.b_2.a().b(this.managedSku).c("inapp").a());
        }
        // At least one product must be enabled, or construction fails.
        if (!this.managedEnabled && !this.yearlySubscriptionEnabled && !this.monthlySubscriptionEnabled) {
            throw new IllegalArgumentException();
        }
        // Order matters: productTypes must be filled before loadPurchaseState reads its keys, and
        // startConnection comes last so its callbacks see a fully set up manager.
        this.userId = this.getUserIdentifier();
        this.loadPurchaseState();
        this.startConnection();
    }

    /**
     * Reads the cached per-product flag written by savePurchaseFlag; false when it was never
     * saved.
     */
    private boolean readPurchaseFlag(String key) {
        return this.context.getSharedPreferences(this.context.getString(StringIds.preferencesName), Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    /**
     * Only the first activity reaches the constructor. Every call appends another listener entry,
     * so repeated calls from one activity are notified once per call. The cast in addListener
     * throws for an activity that is not a BillingStateListener.
     */
    public static BillingManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new BillingManager(activity);
        }
        instance.addListener(activity);
        return instance;
    }

    private boolean hasAccountPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this.context, this.accountsPermission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPurchased() {
        return purchased;
    }

    /**
     * Maps the checked radio button to a product: managed is bought as a one-time item, the other
     * two as subscriptions. With nothing checked, a prompt toast is shown and no flow starts.
     */
    private void onPurchaseOptionSelected(RadioGroup group, RadioButton managedButton, Activity activity, String userId, RadioButton subscriptionButton, RadioButton yearlySubscriptionButton, DialogInterface dialog, int which) {
        int checkedId = group.getCheckedRadioButtonId();
        if (checkedId == managedButton.getId()) {
            this.launchPurchaseFlow(activity, userId, false, this.managedSku, null, null);
        } else if (checkedId == subscriptionButton.getId()) {
            this.launchPurchaseFlow(activity, userId, true, this.monthlySubscriptionSku, null, null);
        } else if (checkedId == yearlySubscriptionButton.getId()) {
            this.launchPurchaseFlow(activity, userId, true, this.yearlySubscriptionSku, null, null);
        } else {
            AppHelper.toastMessage(activity.getString(StringIds.selectOptionPrompt), this.context);
        }
    }

    /**
     * The permission dialog's button either continues to the purchase flow or asks for the
     * accounts permission again.
     */
    private void onPermissionDialogClick(Activity activity, DialogInterface dialog, int which) {
        if (this.hasAccountPermission()) {
            this.startPurchaseFlow(activity);
        } else {
            this.requestAccountPermission(activity);
        }
    }

    /**
     * ORs the current static flag with every enabled product's cached flag, so it can turn
     * purchased on but never off. E.g. static false, yearly flag false and managed flag true give
     * true.
     */
    private void loadPurchaseState() {
        if (this.context == null) {
            return;
        }
        SharedPreferences preferences = this.context.getSharedPreferences(this.context.getString(StringIds.preferencesName), Context.MODE_PRIVATE);
        boolean purchased = BillingManager.purchased;
        for (String productItem : this.productTypes.keySet()) {
            purchased |= preferences.getBoolean(productItem, false);
        }

        BillingManager.purchased = purchased;
    }

    private void startPurchaseFlow(Activity activity) {
        // Once a query has returned purchases, the manager is torn down and the app restarted
        // instead of starting a new purchase; otherwise the account is picked first.
        if (this.purchasesRestored) {
            this.disconnect();
            AppHelper.restartApp(activity);
        } else {
            this.startAccountSelection(activity, null);
        }
    }

    private void queryManagedPurchases() {
        this.queryPurchases(true);
    }

    /**
     * isManaged selects the product type and is also carried into the listener, whose handler uses
     * it to decide whether to go on to the subscription query.
     */
    private void queryPurchases(boolean isManaged) {
        String productType = isManaged ? "inapp" : "subs";
        QueryPurchasesListener listener = new QueryPurchasesListener(isManaged);
        billingClient.g(r1.i_2.a().b(productType)
                .a(), listener);
    }

    private void requestAccountPermission(Activity activity) {
        // Request code 1 is the one onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(activity, new String[]{this.accountsPermission}, 1);
    }

    private void saveString(String key, String value) {
        if (this.context == null) {
            return;
        }
        SharedPreferences preferences = this.context.getSharedPreferences(this.context.getString(StringIds.preferencesName), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so a later read of the same key sees the new value.
        editor.commit();
    }

    private void savePurchaseFlag(String key, boolean value) {
        if (this.context == null) {
            return;
        }
        SharedPreferences preferences = this.context.getSharedPreferences(this.context.getString(StringIds.preferencesName), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The flag is passed through as given: launchPurchaseFlow sends true before a flow starts and
     * the result handlers send false once a result is handled.
     */
    private void notifyListeners(boolean isPurchased) {
        for (WeakReference<BillingStateListener> ref : this.listeners) {
            BillingStateListener listener = ref.get();
            if (listener == null) {
                continue;
            }
            listener.onPremiumStatusChanged(isPurchased);
        }
    }

    private void showPermissionDialog(Activity activity) {
        DialogInterface.OnClickListener clickListener = (dialog, which) -> this.onPermissionDialogClick(activity, dialog, which);
        AppHelper.showAlertNoAlt(activity, StringIds.permissionDialogTitle, StringIds.permissionDialogMessage, StringIds.okLabel, clickListener, false);
    }

    /**
     * Fired when the static purchased flag changes after a query, or after a matching purchase
     * completes.
     */
    private void notifyPurchased() {
        for (WeakReference<BillingStateListener> listenerRef : this.listeners) {
            BillingStateListener listener = listenerRef.get();
            if (listener == null) {
                continue;
            }
            listener.onPurchaseCompleted();
        }
    }

    // A purchase belongs to the user when its account id equals a device account name reversed
    private boolean matchesAccount(Purchase purchase) {
        String accountId = purchase.b();
        // When the first id from the purchase is null or empty, the id from purchase.a() is used
        // instead, if present.
        if (accountId == null || "".equals(accountId)) {
            com.android.billingclient.api.a_2 accountDetails = purchase.a();
            if (accountDetails != null) {
                accountId = accountDetails.a();
            }
        }
        if (this.context != null && this.hasAccountPermission()) {
            List<String> accounts = this.getAccounts();
            // On API 26 and above, when no usable account name is visible, an account intent is
            // started with request code 1999 and no match is reported; onActivityResult reruns the
            // in-app query when that request returns OK.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (accounts.isEmpty() || accounts.size() == 1 && (accounts.get(0) == null || "".equals(accounts.get(0))))) {
                Activity activity = this.activityRef.get();
                if (activity == null) {
                    return false;
                } else {
                    try {
                        activity.startActivityForResult(i3.a_2.b(new i3.a_2.a_3.a_4()
                                        .b(Arrays.asList(new String[]{"com.google"}))
                                        .a()), 1999);
                    } catch (ActivityNotFoundException ignored) {
                    }
                    return false;
                }
            }
            for (String account : accounts) {
                // Compares case-insensitively; e.g. account name abc matches the id CBA.
                if (new StringBuilder(account).reverse().toString().equalsIgnoreCase(accountId)) {
                    return true;
                }
            }
        }
        // Without a context or the accounts permission, no purchase matches.
        return false;
    }

    private void addListener(Activity activity) {
        this.listeners.add(new WeakReference<>((BillingStateListener) activity));
    }

    private void showErrorMessage(Activity activity, int messageId) {
        AppHelper.showMessage(activity, messageId, StringIds.okLabel);
    }

    private void disconnect() {
        // The client is ended only when billingClient.c() returns true. Handler, context and the
        // singleton are dropped in every case, which makes later callbacks stop at their null
        // context checks.
        if (this.billingClient != null && this.billingClient.c()) {
            this.billingClient.b();
            this.billingClient = null;
        }
        this.handler = null;
        this.context = null;
        instance = null;
    }

    /**
     * Returns an empty string for a key that was never saved, which shows as empty parentheses in
     * the purchase dialog.
     */
    private String getSavedString(String key) {
        SharedPreferences preferences = this.context.getSharedPreferences(this.context.getString(StringIds.preferencesName), Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    /**
     * Returns an empty list without a context or the accounts permission; only accounts of the
     * type named by a string resource are listed.
     */
    public List<String> getAccounts() {
        List<String> result = new LinkedList<>();
        if (this.context != null && this.hasAccountPermission()) {
            AccountManager manager = AccountManager.get(this.context);
            Account[] accounts = manager.getAccountsByType(this.context.getString(StringIds.accountType));
            for (Account account : accounts) {
                result.add(account.name);
            }
        }
        return result;
    }

    /**
     * Returns true only for the two request codes it handles with RESULT_OK. Any throwable, such
     * as the one raised when the authAccount extra is missing, is swallowed and the result
     * reported as unhandled.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            if (this.billingClient == null) {
                return false;
            }
            // Request 999 comes from startAccountSelection; the chosen name is reversed and used
            // as the user id, the same form matchesAccount compares against.
            if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
                String accountName = data.getStringExtra("authAccount");
                StringBuilder builder = new StringBuilder(accountName);
                String obfuscated = builder.reverse().toString();
                this.purchase(activity, obfuscated);
                return true;
            }
            if (requestCode == 1999 && resultCode == Activity.RESULT_OK) {
                this.queryManagedPurchases();
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Removes entries for this activity and any that were collected; once none remain, the manager
     * disconnects and the singleton is cleared.
     */
    public void removeListener(Activity activity) {
        List<WeakReference<BillingStateListener>> toRemove = new ArrayList<>();
        for (WeakReference<BillingStateListener> ref : this.listeners) {
            BillingStateListener listener = ref.get();
            if (listener == null || listener == activity) {
                toRemove.add(ref);
            }
        }
        this.listeners.removeAll(toRemove);
        if (this.listeners.isEmpty()) {
            this.disconnect();
        }
    }

    public void onMenuItemSelected(Activity activity, MenuItem item) {
        // Item id 100 is the one updateMenu adds.
        if (item.getItemId() == 100) {
            this.startAccountSelection(activity, item);
        }
    }

    /**
     * Adds item 100 when the managed product's flag is unset and removes it when set; returns true
     * only when it changed the menu. Only the managed flag is read, even when subscriptions are
     * enabled.
     */
    public boolean updateMenu(Menu menu) {
        boolean isShown = false;
        if (this.managedEnabled || this.yearlySubscriptionEnabled || this.monthlySubscriptionEnabled) {
            boolean hasFlag = this.readPurchaseFlag(this.managedSku);
            if (hasFlag) {
                if (menu.findItem(100) == null) {
                    return isShown;
                }
                menu.removeItem(100);
            } else {
                if (menu.findItem(100) != null) {
                    return isShown;
                }
                menu.add(0, 100, 100, StringIds.purchaseMenuTitle);
            }
            isShown = true;
        }
        return isShown;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Request 1 comes from requestAccountPermission; a denial shows the permission dialog
        // again.
        if (requestCode == 1) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.startPurchaseFlow(activity);
            } else {
                this.showPermissionDialog(activity);
            }
        }
    }

    /**
     * With exactly one non-empty account name, purchase starts at once with that name reversed as
     * the user id. With none or several, the intent from i3.a_2.a, given the account type, is
     * started under request code 999, and a toast is shown if no activity can handle it.
     */
    public void startAccountSelection(Activity activity, MenuItem item) {
        if (!this.checkAccountPermission(activity)) {
            return;
        }
        List<String> accounts = this.getAccounts();
        if (!accounts.isEmpty() && accounts.size() <= 1 && accounts.get(0) != null && !"".equals(accounts.get(0))) {
            String accountId = accounts.get(0);
            StringBuilder builder = new StringBuilder(accountId);
            String obfuscated = builder.reverse().toString();
            this.purchase(activity, obfuscated);
        } else {
            try {
                activity.startActivityForResult(i3.a_2.a(null, null,
                        new String[]{this.context.getString(StringIds.accountType)}, false, null, null, null, null), 999);
            } catch (ActivityNotFoundException ignored) {
                AppHelper.toastResource(StringIds.purchaseError, this.context);
            }
        }
    }

    /**
     * Listeners are told true before the flow starts. The product is looked up in skuDetails, so
     * querySkuDetails must have fetched it first. Any throwable shows the purchase error message.
     */
    public void launchPurchaseFlow(Activity activity, String userId, boolean isSubscription, String sku, SuccessCallback successCallback, ErrorCallback errorCallback) {
        try {
            boolean alive = AppHelper.isContextAlive(activity, null);
            if (!alive) {
                return;
            }
            if (this.billingClient == null) {
                return;
            }
            
            this.notifyListeners(true);
            
            List<com.android.billingclient.api.d_2.b_2> paramsList = new ArrayList<>();
            paramsList.add(com.android.billingclient.api.d_2.b_2.a()
                    .b(this.skuDetails.get(sku))
                    .a());
            com.android.billingclient.api.d_2 params = com.android.billingclient.api.d_2.a()
                    .c(paramsList)
                    .b(userId)
                    .a();
            // Stored so the purchase update listener can show its result message on this activity.
            this.activityRef = new WeakReference<>(activity);
            this.billingClient.d(activity, params);
        } catch (Throwable ignored) {
            this.showErrorMessage(activity, StringIds.purchaseError);
        }
    }

    /**
     * With one enabled product, that product is bought directly; otherwise, with
     * skipSelectionDialog set, the managed product. Otherwise a dialog of radio options is shown,
     * each labeled with its cached price, with disabled products hidden and those already flagged
     * as bought greyed out.
     */
    public void purchase(Activity activity, String userId) {
        boolean alive = AppHelper.isContextAlive(activity, null);
        if (!alive) {
            return;
        }
        if (this.productTypes.size() == 1) {
            // With exactly one entry, the first key is the only product; e.g. only monthly enabled
            // gives the monthly id with isSubscription true.
            String sku = this.productTypes.keySet().toArray(new String[0])[0];
            ProductType productType = this.productTypes.get(sku);
            boolean isSubscription = false;
            switch (productType) {
                case MANAGED:
                    break;
                case SUBSCRIPTION:
                    isSubscription = true;
                    break;
            }
            this.launchPurchaseFlow(activity, userId, isSubscription, sku, null, null);
            return;
        }
        if (this.skipSelectionDialog) {
            this.launchPurchaseFlow(activity, userId, false, this.managedSku, null, null);
            return;
        }
        View dialogView = LayoutInflater.from(activity).inflate(LayoutIds.purchaseOptionsDialog, null);
        RadioGroup optionsGroup = dialogView.findViewById(RadioButtonIds.radioGroupId);
        RadioButton managedOption = dialogView.findViewById(RadioButtonIds.managedButtonId);
        RadioButton subscriptionOption = dialogView.findViewById(RadioButtonIds.subscriptionButtonId);
        RadioButton yearlySubscriptionOption = dialogView.findViewById(RadioButtonIds.yearlySubscriptionButtonId);
        // Each label becomes the original text plus the cached price in parentheses, e.g. a label
        // and price of 1.99 give the label followed by ( 1.99 ).
        managedOption.setText(String.format("%s ( %s ) ", managedOption.getText(), this.getSavedString(this.managedSku + this.priceKeySuffix)));
        subscriptionOption.setText(String.format("%s ( %s ) ", subscriptionOption.getText(), this.getSavedString(this.monthlySubscriptionSku + this.priceKeySuffix)));
        yearlySubscriptionOption.setText(String.format("%s ( %s ) ", yearlySubscriptionOption.getText(), this.getSavedString(this.yearlySubscriptionSku + this.priceKeySuffix)));
        if (this.managedEnabled) {
            if (this.readPurchaseFlag(this.managedSku)) {
                managedOption.setEnabled(false);
            }
        } else {
            managedOption.setVisibility(View.GONE);
        }
        if (this.monthlySubscriptionEnabled) {
            if (this.readPurchaseFlag(this.monthlySubscriptionSku)) {
                subscriptionOption.setEnabled(false);
            }
        } else {
            subscriptionOption.setVisibility(View.GONE);
        }
        if (this.yearlySubscriptionEnabled) {
            if (this.readPurchaseFlag(this.yearlySubscriptionSku)) {
                yearlySubscriptionOption.setEnabled(false);
            }
        } else {
            yearlySubscriptionOption.setVisibility(View.GONE);
        }
        DialogInterface.OnClickListener clickListener = (dialog, which) -> this.onPurchaseOptionSelected(optionsGroup, managedOption, activity, userId, subscriptionOption, yearlySubscriptionOption, dialog, which);
        AppHelper.showDialogWithView(activity, StringIds.purchaseDialogTitle, 0, StringIds.okLabel, clickListener, StringIds.cancelLabel, null, true, dialogView);
    }

    /**
     * Does nothing once disconnect has nulled the handler, so retries are not scheduled after
     * teardown.
     */
    protected void postDelayed(Runnable runnable, long delayMillis) {
        if (this.handler != null) {
            this.handler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * In-app details are requested first, then subscriptions; each call returns early for an empty
     * list.
     */
    public void queryAllSkuDetails() {
        this.querySkuDetails(true);
        this.querySkuDetails(false);
    }

    public void querySkuDetails(boolean isManaged) {
        // Copies the list so the request does not share the field's list.
        List<com.android.billingclient.api.g_2.b_2> skuList = new ArrayList<>(isManaged ? this.inAppSkus : this.subscriptionSkus);
        if (skuList.isEmpty()) {
            return;
        }
        com.android.billingclient.api.g_2 params = com.android.billingclient.api.g_2.a()
                .b(skuList)
                .a();
        this.billingClient.f(params, new r1.e_2() {
            @Override
            public void a(com.android.billingclient.api.e_2 billingResult, List<com.android.billingclient.api.f_2> skuDetailsList) {
                // The whole response is ignored on a non-zero result code or an empty list.
                if (billingResult.b() != 0 || skuDetailsList == null || skuDetailsList.isEmpty()) {
                    return;
                }
                for (com.android.billingclient.api.f_2 item : skuDetailsList) {
                    if (item == null) {
                        continue;
                    }
                    String itemSku = item.b();
                    BillingManager.this.skuDetails.put(itemSku, item);
                    String price = item.a()
                            .a();
                    // The price string is cached under the product id plus priceKeySuffix, which
                    // purchase reads back for its dialog labels.
                    BillingManager.this.saveString(itemSku + BillingManager.this.priceKeySuffix, price);
                }
            }
        });
    }

    /**
     * Builds the client with a PurchaseUpdateListener and passes a connection listener to h(). A
     * throwable during setup leaves billingClient null, which the other methods treat as not
     * connected.
     */
    public void startConnection() {
        try {
            if (this.context == null) {
                return;
            }
            PurchaseUpdateListener updateListener = new PurchaseUpdateListener();
            this.billingClient = b_2.e(this.context)
                    .c(updateListener)
                    .b()
                    .a();
            if (this.billingClient == null) {
                return;
            }
            this.billingClient.h(new r1.d_2() {
                @Override
                public void onBillingServiceDisconnected() {
                }

                @Override
                public void a(com.android.billingclient.api.e_2 billingResult) {
                    // A zero result code on a manager that is still live leads to the in-app
                    // purchase query and the product details queries; any throwable from them is
                    // swallowed.
                    if (BillingManager.this.context == null) {
                        return;
                    }
                    if (billingResult.b() != 0) {
                        return;
                    }
                    if (BillingManager.this.billingClient == null) {
                        return;
                    }
                    try {
                        BillingManager.this.queryManagedPurchases();
                        BillingManager.this.queryAllSkuDetails();
                    } catch (Throwable ignored) {
                    }
                }
            });
        } catch (Throwable ignored) {
            this.billingClient = null;
        }
    }

    /**
     * Shows the permission dialog and returns false when the accounts permission is missing.
     */
    protected boolean checkAccountPermission(Activity activity) {
        if (!this.hasAccountPermission()) {
            this.showPermissionDialog(activity);
            return false;
        }
        return true;
    }

    protected String getUserIdentifier() {
        return TextAssembler.assembleText(this.context);
    }

    /**
     * MANAGED products are bought as in-app items, SUBSCRIPTION products as subscriptions.
     */
    public enum ProductType {
        MANAGED,
        SUBSCRIPTION,
    }
    
    public interface SuccessCallback {
    }

    public interface ErrorCallback {
    }

    /**
     * restoreMode true marks the in-app query; its handler chains to the subscription query when
     * no in-app purchase matched.
     */
    private class QueryPurchasesListener implements r1.g_2 {

        private boolean restoreMode;
        public QueryPurchasesListener(boolean restoreMode) {
            this.restoreMode = restoreMode;
        }

        /**
         * Repeats the same query type unless the manager was torn down meanwhile.
         */
        private void retryQuery() {
            try {
                if (BillingManager.this.context == null) {
                    return;
                }
                if (BillingManager.this.billingClient == null) {
                    return;
                }
                BillingManager.this.queryPurchases(this.restoreMode);
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void a(com.android.billingclient.api.e_2 billingResult, List<Purchase> purchases) {
            if (BillingManager.this.context == null) {
                return;
            }
            if (BillingManager.this.billingClient == null) {
                return;
            }

            if (billingResult.b() != 0) {
                // A result code of 12 schedules a retry after 5000 ms; any other non-zero code
                // ends handling without changing flags.
                if (billingResult.b() == 12) {
                    BillingManager.this.postDelayed( () -> retryQuery(), 5000);
                }
                return;
            }

            boolean previousState = BillingManager.purchased;
            boolean purchased = false;
            try {
                for (Purchase purchase : purchases) {
                    if (purchase != null) {
                        // Any returned purchase, matching or not, marks purchases as restored.
                        BillingManager.this.purchasesRestored = true;
                    }
                    boolean matches = purchase != null && BillingManager.this.matchesAccount(purchase);
                    // Every product of a purchase gets its flag set to whether the purchase
                    // matched, so a purchase from another account clears its products' flags.
                    for (String productId : purchase.d()) {
                        BillingManager.this.savePurchaseFlag(productId, matches);
                    }
                    // purchased ends true as soon as any one purchase has matched.
                    if (!purchased && !matches) {
                        continue;
                    }
                    purchased = true;
                }
            } catch (Throwable ignored) {
            }
            // In restore mode with no match, all in-app flags are cleared and the subscription
            // query takes over; the static flag and listeners are left to that second pass.
            if (this.restoreMode && !purchased) {
                for (com.android.billingclient.api.g_2.b_2 product : BillingManager.this.inAppSkus) {
                    BillingManager.this.savePurchaseFlag(product.b(), false);
                }
                BillingManager.this.queryPurchases(false);
                return;
            }
            // E.g. no in-app match, then a subscription match, gives purchased true; no match in
            // either pass clears both flag sets and sets it false.
            if (!this.restoreMode && !purchased) {
                for (com.android.billingclient.api.g_2.b_2 product : BillingManager.this.subscriptionSkus) {
                    BillingManager.this.savePurchaseFlag(product.b(), false);
                }
            }
            BillingManager.purchased = purchased;
            // onPurchaseCompleted fires only when the flag changed, in either direction, while
            // onPremiumStatusChanged(false) fires every time.
            if (previousState != BillingManager.purchased) {
                BillingManager.this.notifyPurchased();
            }
            BillingManager.this.notifyListeners(false);
        }
    }

    /**
     * Receives purchase flow results. On a non-zero code listeners get false. Otherwise each
     * purchase whose e() is 1 and that matches the account has its products flagged true, and when
     * its h() is false, r1.a_2 params built from its f() are passed to billingClient.a.
     */
    private class PurchaseUpdateListener implements r1.h_2 {

        @Override
        public void a(com.android.billingclient.api.e_2 billingResult, List<Purchase> purchases) {
            try {
                Activity activity = BillingManager.this.activityRef.get();
                if (activity == null) {
                    return;
                }
                if (BillingManager.this.context == null) {
                    return;
                }

                if (billingResult.b() != 0) {
                    BillingManager.this.notifyListeners(false);
                } else {
                    boolean foundMatch = false;
                    for (Purchase purchase : purchases) {
                        if (purchase.e() != 1) {
                            continue;
                        }
                        boolean belongsToUser = BillingManager.this.matchesAccount(purchase);
                        if (belongsToUser) {
                            if (!purchase.h()) {
                                r1.a_2 ackParams = r1.a_2.b()
                                        .b(purchase.f())
                                        .a();
                                BillingManager.this.billingClient.a(ackParams, ackResult -> {
                                });
                            }
                            for (String productId : purchase.d()) {
                                BillingManager.this.savePurchaseFlag(productId, true);
                            }
                        }
                        // foundMatch turns true on the first matching purchase and stays true.
                        if (!foundMatch && !belongsToUser) {
                            continue;
                        }
                        foundMatch = true;
                    }
                    // Without a match listeners just get false; with one, a success message is
                    // shown, the static flag is set and both notifications fire.
                    if (!foundMatch) {
                        BillingManager.this.notifyListeners(false);
                        return;
                    }
                    BillingManager.this.showErrorMessage(activity, StringIds.purchaseSuccess);
                    BillingManager.purchased = true;
                    BillingManager.this.notifyPurchased();
                    BillingManager.this.notifyListeners(false);
                }
            } catch (Throwable error) {
                // Any throwable, including one from an unset client or a null purchase list, is
                // passed to AppHelper.reportError.
                AppHelper.reportError(error);
            }
        }
    }
}
