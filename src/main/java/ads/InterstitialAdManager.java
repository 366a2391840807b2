/*
 * Loads and shows one AdMob interstitial at a time for a stored activity and placement. init saves
 * both and starts a load, and the loaded ad is kept in interstitialAd. showAd calls init first,
 * shows the stored ad if there is one, and on dismissal or show failure clears it, queues a reload
 * and runs the caller's callback. destroy cancels the retry and drops the handler, after which
 * posts do nothing.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import config.AdConfig;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ui2.AdCallback;

public class InterstitialAdManager {
    protected Activity activity;
    public InterstitialAd interstitialAd;
    private boolean initialized;
    protected String placementId;
    public Handler handler;

    public InterstitialAdManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    private void runLoad() {
        loadAd();
    }

    /**
     * A fixed Runnable, so cancel can remove exactly the retry that was queued.
     */
    private Runnable retryTask = this::runLoad;

    /**
     * Clears the shown ad so it cannot be shown again, posts a reload, and restamps the interval
     * clock through a cast to BaseAdActivity2. Errors from either step, and from the callback, are
     * caught and dropped.
     */
    private void finishShow(Activity activity, AdCallback callback) {
        interstitialAd = null;
        try {
            reloadAd();
            ((BaseAdActivity2) activity).markFirstLaunch();
        } catch (Throwable e) {

        }

        if (callback != null) {
            try {
                callback.onComplete();
            } catch (Throwable e) {

            }
        }
    }

    private void loadAd() {
        try {
            // Does nothing until init has stored an activity and placement.
            if (!initialized) return;

            cancel(retryTask);

            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitialAd = null;
                    // A reported load failure waits five times interstitialRetryDelay. A thrown
                    // exception, handled below, retries after a single delay.
                    postDelayed(retryTask, AdConfig.interstitialRetryDelay * 5L);
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                }
            };

            InterstitialAd.load(activity, placementId, adRequest, adLoadCallback);
        } catch (Throwable e) {
            postDelayed(retryTask, AdConfig.interstitialRetryDelay);
        }
    }

    public void init(Activity activity, String placementId) {
        if (BaseAdActivity.isAdsRemoved()) return;

        try {
            // The same activity with an ad already loaded needs no new request. A different
            // activity, or no ad yet, stores the new values and starts a load.
            if (this.activity == activity) {
                if (interstitialAd != null) {
                    return;
                }
            }

            this.activity = activity;
            this.placementId = placementId;
            initialized = true;
            loadAd();
        } catch (Throwable e) {
        }
    }

    public void destroy() {
        cancel(retryTask);
        handler = null;
    }

    protected void post(Runnable task) {
        if (handler != null) {
            handler.post(task);
        }
    }

    protected void postDelayed(Runnable task, long delay) {
        if (handler != null) {
            handler.postDelayed(task, delay);
        }
    }

    public void reloadAd() {
        post(retryTask);
    }

    protected void cancel(Runnable r) {
        if (handler != null) {
            handler.removeCallbacks(r);
        }
    }

    public boolean showAd(Activity activity, String placementId, AdCallback callback) {
        if (BaseAdActivity.isAdsRemoved()) return false;

        boolean displayed = false;

        try {
            init(activity, placementId);

            // Returns false when no ad is ready yet. The load that init just started may fill
            // interstitialAd for a later call.
            if (this.interstitialAd != null) {
                FullScreenContentCallback adListener = new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        finishShow(activity, callback);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        finishShow(activity, callback);
                    }
                };
                this.interstitialAd.setFullScreenContentCallback(adListener);

                this.interstitialAd.show(activity);
                displayed = true;
            }
        } catch (Throwable e) {

        }
        return displayed;
    }
}
