/* Stand-in for the Firebase analytics connector: events of an origin go to a registered listener. */
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {
    /** Logs an event under an origin. */
    void logEvent(String origin, String name, Bundle params);

    /** Registers the listener of an origin; null when one is already registered. */
    AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener);

    /** The handle of a registered listener. */
    interface AnalyticsConnectorHandle {
    }

    /** Receives the connector's messages. */
    interface AnalyticsConnectorListener {
        void onMessageTriggered(int id, Bundle extras);
    }
}
