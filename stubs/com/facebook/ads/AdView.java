/* Stand-in for Meta Audience Network: the banner view; a loaded banner is an empty band. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final AdSize size;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.size = size;
    }

    public LoadAdConfig.Builder<AbstractAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<AbstractAdListener> config) {
        AudienceNetworkAds.answerLoad(() -> {
            // The real banner shows a served ad; this only paints a gray band of the banner's
            // height.
            setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
            setBackgroundColor(Color.LTGRAY);
            config.listener.onAdLoaded(this);
        }, error -> config.listener.onError(this, error));
    }

    @Override
    public void destroy() {
    }
}
