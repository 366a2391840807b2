package ads;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.ui2.AdCallback;
import billing.BillingManager;
import billing.BillingStateListener;

/**
 * Base of the main screen: the ads of BaseAdActivity2 and the remove-ads purchase.
 */
public abstract class BaseAdActivity extends BaseAdActivity2 implements BillingStateListener {

    protected boolean showNativeAd;
    protected boolean showConsent;

    private BillingManager billingManager;

    /**
     * True once the remove-ads purchase is made.
     */
    public static boolean isAdsRemoved() {
        return BillingManager.hasPurchased();
    }

    protected abstract void initContentView();

    @Override
    protected void setupLayout() {
        initContentView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingManager = BillingManager.getInstance(this);
    }

    protected void runAfterInterstitial(AdCallback action) {
        tryInterstitialOrRun(action);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        billingManager.updateMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        billingManager.onMenuItemSelected(this, item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingManager.onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        billingManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        billingManager.removeListener(this);
        super.onDestroy();
    }

    /**
     * The flag says a flow started or ended, not whether ads are removed: startAds asks
     * isAdsRemoved and hides or loads the ads and the menu from that.
     */
    @Override
    public void onPremiumStatusChanged(boolean isPurchased) {
        startAds();
    }

    @Override
    public void onPurchaseCompleted() {
        startAds();
    }
}
