/*
 * Stand-in for Meta Audience Network (no ad server can be reached here). Loads answer on the main
 * looper with a loaded ad that has no content; a shown interstitial reports shown, then
 * dismissed. Only a test's own call to failLoadsWith makes loads fail.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static int loadErrorCode = -1;

    public static void initialize(Context context) {
    }

    /** For tests: later loads fail with this code; -1 makes them succeed again. */
    public static void failLoadsWith(int code) {
        loadErrorCode = code;
    }

    static void answerLoad(Runnable onLoaded, java.util.function.Consumer<AdError> onFailed) {
        int code = loadErrorCode;
        post(() -> {
            if (code >= 0) onFailed.accept(new AdError(code, "Ad failed to load"));
            else onLoaded.run();
        });
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
