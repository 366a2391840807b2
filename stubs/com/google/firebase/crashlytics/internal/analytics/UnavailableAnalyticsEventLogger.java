/* Stand-in for Crashlytics: the logger used while analytics is unavailable; it drops events. */
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.Logger;

public class UnavailableAnalyticsEventLogger implements AnalyticsEventLogger {
    @Override
    public void logEvent(String name, Bundle params) {
        Logger.getLogger().d("Analytics is unavailable; dropped the event " + name);
    }
}
