/*
 * Starts the Mobile Ads SDK through a lazily created singleton. Only the init call that finds no
 * instance builds one and starts initialization. The completion callback does nothing, and any
 * exception thrown by initialization is caught and dropped.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

public class AdsInitializer {
    private static AdsInitializer instance;

    private AdsInitializer(Context context) {
        try {
            MobileAds.initialize(context, status -> onInitialized(status));
        } catch (Throwable e) {
        }
    }

    private static void onInitialized(InitializationStatus status) {
        // do nothing
    }

    public static void init(Context context) {
        if (instance == null) instance = new AdsInitializer(context);
    }
}
