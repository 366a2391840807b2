/* Stand-in for Google Mobile Ads: the banner view; a loaded banner is an empty band of its size. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;
    private boolean paused;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
    }

    /**
     * The real view throws when size or unit ID is unset before loading; this stub checks neither.
     */
    public void loadAd(AdRequest request) {
        MobileAds.answerLoad(() -> {
            setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
            setBackgroundColor(Color.LTGRAY);
            if (listener != null) listener.onAdLoaded();
        }, error -> {
            if (listener != null) listener.onAdFailedToLoad(error);
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
