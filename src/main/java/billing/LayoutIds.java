/*
 * The layout resource id of the purchase options dialog, kept in the billing package.
 */
package billing;

import com.telrenor.hologramprojector.video.R;

public final class LayoutIds {
    public static final int purchaseOptionsDialog = R.layout.purchase_options_dialog;
}
