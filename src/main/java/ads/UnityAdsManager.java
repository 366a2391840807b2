package ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

import app.ui2.AdCallback;
import config.AdConfig;

/**
 * Loads one Unity interstitial at a time and loads the next after each show.
 */
public class UnityAdsManager {
    private boolean loaded;
    private boolean loading;
    private boolean destroyed;

    public void init(Activity activity, String gameId) {
        if (BaseAdActivity.isAdsRemoved()) return;
        UnityAds.initialize(activity.getApplicationContext(), gameId);
        load();
    }

    private void load() {
        if (destroyed || loaded || loading) return;
        loading = true;
        UnityAds.load(AdConfig.unityInterstitialId, new UnityAds.LoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                loading = false;
                loaded = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, String message) {
                loading = false;
            }
        });
    }

    /**
     * Shows only an ad that is already loaded; otherwise starts a load and returns false. The
     * callback runs once the ad is over, after the activity's interval clock is stamped.
     */
    public boolean showAd(Activity activity, String placementId, String gameId, AdCallback callback) {
        if (BaseAdActivity.isAdsRemoved()) return false;
        init(activity, gameId);
        if (!loaded) return false;
        loaded = false;
        UnityAds.show(activity, placementId, finishedPlacement -> {
            load();
            ((BaseAdActivity2) activity).markFirstLaunch();
            if (callback != null) callback.onComplete();
        });
        return true;
    }

    public void refresh() {
        load();
    }

    public void destroy() {
        destroyed = true;
    }
}
