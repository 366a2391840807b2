/*
 * Stand-in for Unity Ads interstitials (no ad server can be reached here): a load answers on the
 * main looper; a shown ad reports completion.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    private static boolean failLoads;

    public static void initialize(Context context, String gameId) {
    }

    /** For tests: later loads fail (true) or succeed (false). */
    public static void failLoads(boolean fail) {
        failLoads = fail;
    }

    public static void load(String placementId, LoadListener listener) {
        boolean fail = failLoads;
        post(() -> {
            if (fail) listener.onUnityAdsFailedToLoad(placementId, "No fill");
            else listener.onUnityAdsAdLoaded(placementId);
        });
    }

    public static void show(Activity activity, String placementId, ShowListener listener) {
        post(() -> listener.onUnityAdsShowComplete(placementId));
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public interface LoadListener {
        void onUnityAdsAdLoaded(String placementId);

        void onUnityAdsFailedToLoad(String placementId, String message);
    }

    public interface ShowListener {
        void onUnityAdsShowComplete(String placementId);
    }
}
