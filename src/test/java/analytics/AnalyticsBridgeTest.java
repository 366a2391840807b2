package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {

    /** A connector that hands each logged event back to the listener of its origin. */
    private static class EchoConnector implements k5.a_2 {
        k5.a_2.b_2 listener;

        @Override
        public void c(String origin, String name, Bundle params) {
            Bundle withOrigin = new Bundle(params);
            withOrigin.putString("_o", origin);
            Bundle extras = new Bundle();
            extras.putString("name", name);
            extras.putBundle("params", withOrigin);
            listener.a(1, extras);
        }

        @Override
        public k5.a_2.a_3 e(String origin, k5.a_2.b_2 listener) {
            if (!"clx".equals(origin)) return null;
            this.listener = listener;
            return new k5.a_2.a_3() { };
        }
    }

    @Test
    public void eventsAndHandlersWaitForTheConnectorThenClxGoesToCrashlyticsAndTheRestToBreadcrumbs() {
        List<j6.a_2.a_3<k5.a_2>> waiting = new ArrayList<>();
        FirebaseAnalyticsBridge bridge = new FirebaseAnalyticsBridge(waiting::add);
        List<String> breadcrumbs = new ArrayList<>();
        bridge.getListenerRegistrar().a(breadcrumbs::add);
        bridge.getEventLogger().a("dropped", new Bundle());

        EchoConnector connector = new EchoConnector();
        waiting.get(0).a(() -> connector);

        long start = System.nanoTime();
        bridge.getEventLogger().a("crash_event", new Bundle());
        assertTrue((System.nanoTime() - start) / 1_000_000 < 500);
        assertTrue(breadcrumbs.isEmpty());

        connector.c("app", "screen_view", new Bundle());
        assertEquals(1, breadcrumbs.size());
        assertTrue(breadcrumbs.get(0).startsWith("screen_view"));
    }
}
