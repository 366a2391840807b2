package config;

import android.os.Bundle;
import android.util.Log;

/**
 * Writes analytics events to the log.
 */
public final class AnalyticsLogger {

    public static void logEvent(String name, Bundle params) {
        Log.i("Analytics", name + " " + params);
    }
}
