/* Stand-in for Meta Audience Network: the interstitial ad. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private AbstractAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<AbstractAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<AbstractAdListener> config) {
        listener = config.listener;
        AudienceNetworkAds.answerLoad(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, error -> listener.onError(this, error));
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        // The real ad reports dismissed only when the user closes it; here both come at once.
        AudienceNetworkAds.post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
