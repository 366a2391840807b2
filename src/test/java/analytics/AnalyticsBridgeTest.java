/*
 * Drives FirebaseAnalyticsBridge against EchoConnector, handing over the connector only after an
 * event and a breadcrumb handler have been registered. It then checks two things: the bridge's own
 * logging returns within 500 ms without adding breadcrumbs, and an event from another origin
 * becomes a breadcrumb.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Deferred;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {

    /** A connector that hands each logged event back to the listener of its origin. */
    private static class EchoConnector implements AnalyticsConnector {
        /**
         * Set only by a registration for the "clx" origin; logEvent echoes every event to it.
         */
        AnalyticsConnector.AnalyticsConnectorListener listener;

        @Override
        public void logEvent(String origin, String name, Bundle params) {
            // Copies params so the caller's Bundle is not changed when the origin is stored under
            // _o.
            Bundle withOrigin = new Bundle(params);
            withOrigin.putString("_o", origin);
            Bundle extras = new Bundle();
            extras.putString("name", name);
            extras.putBundle("params", withOrigin);
            listener.onMessageTriggered(1, extras);
        }

        @Override
        public AnalyticsConnector.AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin,
                AnalyticsConnector.AnalyticsConnectorListener listener) {
            // Other origins get no handle and leave the listener untouched.
            if (!"clx".equals(origin)) return null;
            this.listener = listener;
            return new AnalyticsConnector.AnalyticsConnectorHandle() { };
        }
    }

    @Test
    public void eventsAndHandlersWaitForTheConnectorThenClxGoesToCrashlyticsAndTheRestToBreadcrumbs() {
        List<Deferred.DeferredHandler<AnalyticsConnector>> waiting = new ArrayList<>();
        FirebaseAnalyticsBridge bridge = new FirebaseAnalyticsBridge(waiting::add);
        List<String> breadcrumbs = new ArrayList<>();
        bridge.getListenerRegistrar().registerBreadcrumbHandler(breadcrumbs::add);
        bridge.getEventLogger().logEvent("dropped", new Bundle());

        EchoConnector connector = new EchoConnector();
        // The bridge's first deferred handler receives the connector only now, after the earlier
        // event and the handler registration.
        waiting.get(0).handle(() -> connector);

        long start = System.nanoTime();
        bridge.getEventLogger().logEvent("crash_event", new Bundle());
        // Dividing elapsed nanoseconds by 1,000,000 gives milliseconds, and logging must finish in
        // under 500 ms.
        assertTrue((System.nanoTime() - start) / 1_000_000 < 500);
        assertTrue(breadcrumbs.isEmpty());

        // Logged with origin app, the echoed event reaches the clx listener and becomes a single
        // breadcrumb beginning with its name.
        connector.logEvent("app", "screen_view", new Bundle());
        assertEquals(1, breadcrumbs.size());
        assertTrue(breadcrumbs.get(0).startsWith("screen_view"));
    }
}
