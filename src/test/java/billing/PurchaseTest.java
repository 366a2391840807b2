/*
 * Walks the in-app purchase flow in two ordered tests that share the billing state of one JVM. The
 * first goes from menu item 100 through a confirm dialog, the GET_ACCOUNTS request, the account
 * chooser and the purchase options dialog. It expects the app to stay unpaid with its ads shown.
 * The second seeds a purchase for a known account before M starts. It expects hasPurchased, no
 * item 100, hidden ads, no analytics log for the hologram action and no app-open ad when the
 * splash returns.
 */
package billing;

import static com.telrenor.hologramprojector.video.Launch.controller;
import static com.telrenor.hologramprojector.video.Launch.idle;
import static com.telrenor.hologramprojector.video.Launch.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.f_2;
import com.telrenor.adlib.AppOpenAdApplication;
import com.telrenor.hologramprojector.video.Launch;
import com.telrenor.hologramprojector.video.M;
import com.telrenor.hologramprojector.video.MS;
import com.telrenor.hologramprojector.video.R;
import com.telrenor.util.AD;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The purchase made here stays for the JVM, so the unpaid flow runs first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PurchaseTest {
    /**
     * The same product id is used for the offered product and for the restored purchase, so the
     * two match.
     */
    private static final String MANAGED_SKU = "sku_abc_defg";
    private static final String ACCOUNT = "user@example.com";

    @Rule
    public Launch app = new Launch();

    /**
     * The purchase item is read from the toolbar's menu, not from a menu Android passes in.
     */
    private static Menu menu(M main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * The cast is to the appcompat AlertDialog, whose getButton the tests press.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void a_purchaseItemLeadsThroughAccountAndOptionsToAFlowThatAnswersUnpaid() {
        // The "$1.99" given here is what the Forever option's label is expected to show; no yearly
        // product is added, and the Yearly label is expected with nothing between its parentheses.
        b_2.addProduct(new f_2(MANAGED_SKU, "inapp", "$1.99"));
        M main = start(M.class);
        main.onOptionsItemSelected(menu(main).findItem(100));
        idle();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The confirm button is expected to request a permission with request code 1, the same
        // code passed back below.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Robolectric shows no permission dialog, so the grant is made in the shadow and the
        // result is delivered by hand with code 1.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.GET_ACCOUNTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // Intent has no value equality, so only the components are compared, against a chooser
        // intent built fresh for the "com.google" account type.
        assertEquals(AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null,
                null, null).getComponent(), chooser.getComponent());
        // "authAccount" is AccountManager.KEY_ACCOUNT_NAME, the extra that carries the picked
        // account's name.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("authAccount", ACCOUNT));
        idle();
        AlertDialog options = dialog();
        RadioGroup group = options.findViewById(R.id.purchase_options);
        assertEquals("Forever ( $1.99 ) ", ((RadioButton) options.findViewById(R.id.purchase_managed)).getText().toString());
        assertEquals("Yearly (  ) ", ((RadioButton) options.findViewById(R.id.purchase_yearly)).getText().toString());
        // Picks the one-time option before confirming; the flow is expected to end without a
        // purchase, so the menu item and the ad container stay.
        group.check(R.id.purchase_managed);
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(BillingManager.hasPurchased());
        assertNotNull(menu(main).findItem(100));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_container).getVisibility());
    }

    @Test
    public void b_aRestoredPurchaseRemovesEveryAdAndThePurchaseItem() {
        // The permission and an account of type "com.google" are set up before M starts, so the
        // account can be read without any dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(ACCOUNT, "com.google"));
        // The purchase's account id is ACCOUNT reversed character by character; with that id the
        // purchase is expected to count for this account.
        b_2.addPurchase("inapp", new Purchase(new StringBuilder(ACCOUNT).reverse().toString(), MANAGED_SKU, "token"));
        M main = start(M.class);
        assertTrue(BillingManager.hasPurchased());
        assertNull(menu(main).findItem(100));
        assertEquals(View.GONE, main.findViewById(R.id.ad_container).getVisibility());
        // Clears the log so the check below sees only what the hologram action writes under the
        // "Analytics" tag.
        ShadowLog.clear();
        menu(main).performIdentifierAction(R.id.action_hologram, 0);
        assertEquals(MS.class.getName(), Launch.started().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());

        // When the splash goes to the background and comes back, it is expected to show no
        // app-open ad to a paying user: lastShownTime stays 0 and M is started again.
        ActivityController<AD> splash = controller(AD.class, null);
        splash.pause().stop();
        idle();
        splash.restart().resume();
        idle();
        assertEquals(0, ((AppOpenAdApplication) main.getApplication()).lastShownTime);
        assertEquals(M.class.getName(), Launch.started().getComponent().getClassName());
    }
}
