/*
 * Stand-in for Unity Ads banners (no ad server can be reached here): a load answers on the main
 * looper with an empty banner view of banner height; destroy unloads it.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class UnityBanners {
    private static IUnityBannerListener listener;
    private static String loadedPlacement;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void loadBanner(Activity activity, String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView banner = new TextView(activity);
            banner.setMinimumHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
            banner.setBackgroundColor(Color.LTGRAY);
            loadedPlacement = placementId;
            if (listener != null) listener.onUnityBannerLoaded(placementId, banner);
        });
    }

    public static void destroy() {
        if (loadedPlacement != null && listener != null) listener.onUnityBannerUnloaded(loadedPlacement);
        loadedPlacement = null;
    }
}
