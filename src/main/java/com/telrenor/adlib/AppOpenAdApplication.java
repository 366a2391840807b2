/*
 * Shows an app-open ad when the whole process comes back to the foreground. Activity callbacks
 * record the latest started activity, and the process observer's onStart hands it to the inner
 * manager. The manager keeps at most one loaded ad and treats it as stale after 4 hours. It shows
 * the ad unless ads are removed, an ad is already showing, no fresh ad is loaded, or the interval
 * since lastShownTime has not passed; in those cases it completes the listener at once. A failed
 * load retries later, and dismissal or a failed show clears the ad and loads the next one.
 */
package com.telrenor.adlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import ads.AdsInitializer;
import config.AdConfig;
import base.BaseApplication;

public class AppOpenAdApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    private AppOpenAdManager appOpenAdManager;
    private Activity currentActivity;
    /**
     * Bound to the main looper, so retries posted through runDelayed run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock milliseconds of the last show. It starts at 0, so the first interval check
     * passes.
     */
    public long lastShownTime;
    private String getAdUnitId() {
        return AdConfig.APP_OPEN_AD_UNIT_ID;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onCreate(lifecycleOwner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // Tries to show over the activity that onActivityStarted recorded last.
        appOpenAdManager.showAdIfAvailable(currentActivity);
    }

    protected void runDelayed(Runnable runnable, long delayMillis) {
        if (mainHandler != null) {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Example: with lastShownTime 1,000 and an interval of 60,000, this is true only once the
     * clock passes 61,000. At exactly 61,000 it is still false.
     */
    public boolean isAdIntervalElapsed() {
        return (lastShownTime + AdConfig.AD_INTERVAL_MS) < System.currentTimeMillis();
    }

    /**
     * The listener is stored in the manager. While an ad is showing, it replaces the earlier
     * listener and is called when that ad ends.
     */
    public void showAdIfNeeded(@NonNull Activity activity, @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdWithCallback(activity, onShowAdCompleteListener);
    }

    public void recordShowTime() {
        lastShownTime = System.currentTimeMillis();
    }

    /**
     * The dismissal path calls this, so the timer restarts at dismissal only when
     * INITIAL_SHOW_TIME is 0. Otherwise the time recorded at show stays.
     */
    public void initShowTime() {
        if(AdConfig.INITIAL_SHOW_TIME == 0) {
            recordShowTime();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Activities started while an ad is on screen are not recorded, so currentActivity keeps
        // pointing at the last activity started before the ad.
        if (!appOpenAdManager.isShowing) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        AdsInitializer.init(getApplicationContext());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // onStart and onActivityStarted both dereference this manager, so they rely on it having
        // been created here.
        appOpenAdManager = new AppOpenAdManager();
    }

    private class AppOpenAdManager {
        private AppOpenAd appOpenAd = null;
        private boolean isLoading = false;
        private boolean isShowing = false;
        private long loadTime = 0;
        private OnShowAdCompleteListener callback;

        public AppOpenAdManager() {
        }

        /**
         * A loaded ad older than 4 hours counts as absent, which lets loadAd replace it.
         */
        private boolean isAdAvailable() {
            return appOpenAd != null && isLoadedWithin(4L);
        }

        private void loadAd(Context context) {
            // Only one load runs at a time, and a fresh ad is never reloaded.
            if (isLoading || isAdAvailable()) {
                return;
            }

            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                context,
                getAdUnitId(),
                request,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    private void retryLoad(Context context) {
                        loadAd(context);
                    }

                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoading = false;
                        // Load time feeds the 4-hour staleness check in isAdAvailable.
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        isLoading = false;
                        // Here this is the load callback, whose retryLoad calls loadAd again with
                        // the same context. Example: a RETRY_DELAY_MS of 2,000 would wait 10,000
                        // ms.
                        var retryCallback = this;
                        runDelayed(() -> retryCallback.retryLoad(context), AdConfig.RETRY_DELAY_MS * 5L);
                    }
                });
        }

        private void showAdIfAvailable(@NonNull Activity activity) {
            showAdWithCallback(activity, new OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {}
            });
        }

        private void showAdWithCallback(Activity activity, OnShowAdCompleteListener callback) {
            // Stored first, so every early exit below completes this same listener.
            this.callback = callback;
            if (ads.BaseAdActivity.isAdsRemoved()) {
                this.callback.onShowAdComplete();
                return;
            }
            if (isShowing) {
                return;
            }

            // With no fresh ad, the caller continues now and a load starts for the next show.
            if (!isAdAvailable()) {
                this.callback.onShowAdComplete();
                loadAd(activity);
                return;
            }

            if(!isAdIntervalElapsed()) {
                this.callback.onShowAdComplete();
                return;
            }

            // Each ending path clears the ad and isShowing, completes the stored listener, then
            // starts a reload.
            appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The interval is timed from onAdShowedFullScreenContent via
                        // recordShowTime. This call resets it only when INITIAL_SHOW_TIME is 0.
                        initShowTime();
                        appOpenAd = null;
                        isShowing = false;
                        AppOpenAdManager.this.callback.onShowAdComplete();
                        loadAd(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        appOpenAd = null;
                        isShowing = false;
                        AppOpenAdManager.this.callback.onShowAdComplete();
                        loadAd(activity);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        recordShowTime();
                    }
                });

            // Set before show, so activities started by the ad are not recorded as
            // currentActivity.
            isShowing = true;
            appOpenAd.show(activity);
        }

        /**
         * The age is measured from loadTime; hrs is converted to milliseconds with HOUR_IN_MILLIS.
         */
        private boolean isLoadedWithin(long hrs) {
            // 4 hours allows ages below 14400000 ms.
            return (new Date()).getTime() - loadTime < hrs * DateUtils.HOUR_IN_MILLIS;
        }
    }
    /**
     * Called when the caller may proceed, whether or not an ad was shown.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

}
