package ads;

import android.app.Activity;

import app.ui2.Response;

/**
 * The native ad of an ad screen: shown in a dialog (interstitial fallback, back ad) or as the
 * banner in the ad container (nativeBannerMode 1).
 */
public class BannerController {
    public boolean visible;
    private final Activity activity;
    private NativeAdController nativeAd;

    public BannerController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts loading the native ad once; later calls keep the ad already there.
     */
    public void prepareBanner(BannerParams params) {
        if (nativeAd != null) return;
        nativeAd = new NativeAdController(activity);
        nativeAd.setSettings(params);
    }

    public void showBanner(BannerParams params) {
        params.callbacks = new BannerParams.BannerCallbacks() {
            @Override
            public boolean isReadyToShow() { return visible; }
            @Override
            public void onShown() {
                if (nativeAd.prepareAd()) {
                    params.container.removeAllViews();
                    params.container.addView(nativeAd.createAdView());
                }
            }
            @Override
            public void onHidden() {}
            @Override
            public boolean canAutoHide() { return false; }
        };
        prepareBanner(params);
    }

    /**
     * Shows the loaded native ad in a dialog built from the content; false when none is ready.
     */
    public boolean tryShowDialog(Response content) {
        return nativeAd != null && nativeAd.tryShow(content);
    }

    public void pause() {
        if (nativeAd != null) nativeAd.cancelCallback(nativeAd.refreshRunnable);
    }

    public void resume() {
        if (nativeAd != null) nativeAd.requestReload();
    }

    public void destroy() {
        if (nativeAd != null) nativeAd.destroy();
    }
}
