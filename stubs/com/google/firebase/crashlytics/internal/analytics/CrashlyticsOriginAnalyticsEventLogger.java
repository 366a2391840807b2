/* Stand-in for Crashlytics: logs analytics events through the connector under the "clx" origin. */
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class CrashlyticsOriginAnalyticsEventLogger implements AnalyticsEventLogger {
    private final AnalyticsConnector connector;

    public CrashlyticsOriginAnalyticsEventLogger(AnalyticsConnector connector) {
        this.connector = connector;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        connector.logEvent("clx", name, params);
    }
}
