/*
 * Stand-in for Google Mobile Ads (no ad server can be reached here). Loads answer on the main
 * looper with a loaded ad that has no content; a shown ad reports shown, then dismissed. Only a
 * test's own call to failLoadsWith makes loads fail.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static int loadErrorCode = -1;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** For tests: later loads fail with this code; -1 makes them succeed again. */
    public static void failLoadsWith(int code) {
        loadErrorCode = code;
    }

    /** Answers a load on the main looper: onLoaded, or onFailed with the set error. */
    public static void answerLoad(Runnable onLoaded, java.util.function.Consumer<LoadAdError> onFailed) {
        int code = loadErrorCode;
        post(() -> {
            if (code >= 0) onFailed.accept(new LoadAdError(code, "Ad failed to load"));
            else onLoaded.run();
        });
    }

    /** Reports a full-screen ad shown, then dismissed. */
    public static void answerShow(FullScreenContentCallback callback) {
        post(() -> {
            if (callback == null) return;
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
