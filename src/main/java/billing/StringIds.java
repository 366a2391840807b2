/*
 * String resource ids for the billing code: the account permission and account type, parts of
 * product ids, config digits, price key parts, plan switches, the preferences file name, and
 * dialog and menu texts. Each field is an int id from the generated R class, and the text is read
 * through Resources at runtime. Changing a value means editing the string resources, not this
 * class.
 */
package billing;

import com.telrenor.hologramprojector.video.R;

public final class StringIds {
    public static final int accountsPermission = R.string.accounts_permission;
    public static final int accountType = R.string.account_type;
    /**
     * Each product id part is its own resource, so a part can change in the resources without
     * touching code.
     */
    public static final int skuFirstPart = R.string.sku_part_1;
    public static final int skuSecondPart = R.string.sku_part_2;
    public static final int skuThirdPart = R.string.sku_part_3;
    public static final int skuFourthPart = R.string.sku_part_4;
    public static final int skuFifthPart = R.string.sku_part_5;
    public static final int skuSeventhPart = R.string.sku_part_7;
    public static final int skuEighthPart = R.string.sku_part_8;
    public static final int skuNinthPart = R.string.sku_part_9;
    public static final int skuTenthPart = R.string.sku_part_10;
    public static final int monthlySkuEnd = R.string.sku_monthly_end;
    public static final int configFirstDigit = R.string.config_digit_1;
    public static final int configSecondDigit = R.string.config_digit_2;
    public static final int configThirdDigit = R.string.config_digit_3;
    public static final int configFourthDigit = R.string.config_digit_4;
    public static final int priceKeySecondPart = R.string.price_key_part_2;
    public static final int priceKeyFourthPart = R.string.price_key_part_4;
    public static final int priceKeyFifthPart = R.string.price_key_part_5;
    /**
     * These switches and skipSelectionDialog are string resources, not boolean ones, so their
     * values arrive as text.
     */
    public static final int yearlyEnabled = R.string.yearly_enabled;
    public static final int monthlyEnabled = R.string.monthly_enabled;
    public static final int managedEnabled = R.string.managed_enabled;
    public static final int skipSelectionDialog = R.string.skip_selection_dialog;
    /**
     * The preferences file name comes from a resource, so it is set in the string resources.
     */
    public static final int preferencesName = R.string.billing_preferences;
    public static final int purchaseMenuTitle = R.string.purchase_menu_title;
    public static final int purchaseDialogTitle = R.string.purchase_dialog_title;
    public static final int selectOptionPrompt = R.string.select_option_prompt;
    public static final int permissionDialogTitle = R.string.account_permission_title;
    public static final int permissionDialogMessage = R.string.account_permission_message;
    public static final int okLabel = R.string.ok_label;
    public static final int cancelLabel = R.string.cancel_label;
    public static final int purchaseError = R.string.purchase_error;
    public static final int purchaseSuccess = R.string.purchase_success;
}
