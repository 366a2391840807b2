/*
 * Keeps one Audience Network interstitial per activity, loads it ahead of time and retries failed
 * loads through a main-looper handler. show calls init first, so a single show call binds the ad
 * to the given activity and, if a loaded and valid ad exists, displays it and stores the callback
 * to run on dismissal. Load errors queue the shared retryRunnable, with a longer delay for no-fill
 * or throttling, and each dismissal posts a reload so an ad is ready for the next show. After
 * destroy the handler is null, so every post helper drops its Runnable.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import config.AdConfig;

import app.ui2.AdCallback;

public class InterstitialAdController {
    /**
     * Set to null by destroy; postOnUi, postDelayed and cancelCallback all check it, so posts
     * after destroy are dropped.
     */
    public Handler handler;
    private AdCallback dismissCallback;
    protected Activity activity;
    private boolean active;
    public InterstitialAd interstitialAd;
    protected String placementId;

    /**
     * A single shared instance, so removeCallbacks in cancelCallback finds and removes any retry
     * already queued.
     */
    private Runnable retryRunnable = this::onRetry;

    public InterstitialAdController() {
        handler = new Handler(Looper.getMainLooper());
    }

    private void onRetry() {
        loadAd();
    }

    private void loadAd() {
        try {
            // active is only set by init, so loads and retries do nothing until init has created
            // the ad.
            if (!active) return;
            // Drops a queued retry so an explicit load and a pending retry don't both start a
            // request.
            cancelCallback(retryRunnable);
            AbstractAdListener adListener = new AbstractAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Transient errors retry after retryDelay, while no-fill and
                    // load-too-frequently wait five times as long: 5000 ms for a retryDelay of
                    // 1000. Any other code queues nothing, so loading stops until reloadAsync runs
                    // or init finds the ad invalidated.
                    switch (adError.getErrorCode()) {
                        case AdError.NETWORK_ERROR_CODE:
                        case AdError.SERVER_ERROR_CODE:
                        case AdError.INTERNAL_ERROR_CODE:
                            postDelayed(retryRunnable, AdConfig.retryDelay);
                            break;
                        case AdError.NO_FILL_ERROR_CODE:
                        case AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE:
                            postDelayed(retryRunnable, AdConfig.retryDelay * 5);
                            break;
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The two try blocks are separate so that dismissCallback still runs if the
                    // reload or the cast throws.
                    try {
                        reloadAsync();
                        ((BaseAdActivity2) activity).markFirstLaunch();
                    } catch (Throwable ignored) {
                    }
                    try {
                        if (dismissCallback != null)
                            dismissCallback.onAction();
                    } catch (Throwable ignored) {
                    }

                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(adListener)
                            .build());
        } catch (Throwable e) {
            // Any exception while building or starting the request queues a plain retry.
            postDelayed(retryRunnable, AdConfig.retryDelay);
        }

    }

    public void init(Activity activity, String placementId) {
        // With ads removed, init changes nothing, so show then returns false.
        if (BaseAdActivity.isAdsRemoved())
            return;
        try {
            // With the same activity and an existing ad, the instance is kept and only reloaded if
            // the SDK invalidated it. A different activity gets a new InterstitialAd bound to it,
            // and the earlier one is destroyed so it no longer holds its old activity.
            if (this.activity == activity && interstitialAd != null) {
                if (interstitialAd.isAdInvalidated()) reloadAsync();
                return;
            }

            if (interstitialAd != null) interstitialAd.destroy();
            this.activity = activity;
            this.placementId = placementId;
            // The SDK is initialized with the activity before the InterstitialAd is built on it.
            AudienceNetworkAds.initialize(this.activity);
            interstitialAd = new InterstitialAd(this.activity, this.placementId);
            active = true;

            loadAd();
        } catch (Throwable ignored) {
        }
    }

    public void destroy() {
        cancelCallback(retryRunnable);
        handler = null;
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    protected void postOnUi(Runnable runnable) {
        if (handler != null)
            handler.post(runnable);
    }

    protected void postDelayed(Runnable runnable, long time) {
        if (handler != null)
            handler.postDelayed(runnable, time);
    }

    public void reloadAsync() {
        postOnUi(retryRunnable);
    }

    protected void cancelCallback(Runnable callback) {
        if (handler != null)
            handler.removeCallbacks(callback);

    }

    /**
     * Returns false when ads are removed, the ad is not loaded yet or it is invalidated. Because
     * init may start a load, a later call can still succeed.
     */
    public boolean show(Activity activity, String placementId, AdCallback dismissCallback) {
        if (BaseAdActivity.isAdsRemoved())
            return false;
        try {
            init(activity, placementId);
            if (interstitialAd == null || !interstitialAd.isAdLoaded() || interstitialAd.isAdInvalidated())
                return false;
            // Set only when the ad is actually shown, replacing any earlier callback.
            this.dismissCallback = dismissCallback;
            interstitialAd.show();
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
