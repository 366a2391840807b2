/*
 * Stand-in for Crashlytics: a logger that logs through another, then blocks until its event comes
 * back to it as a receiver, or the timeout passes.
 */
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BlockingAnalyticsEventLogger implements AnalyticsEventLogger, AnalyticsEventReceiver {
    private final CrashlyticsOriginAnalyticsEventLogger logger;
    private final int timeout;
    private final TimeUnit unit;
    private CountDownLatch eventReturned;

    public BlockingAnalyticsEventLogger(CrashlyticsOriginAnalyticsEventLogger logger, int timeout, TimeUnit unit) {
        this.logger = logger;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        CountDownLatch latch;
        synchronized (this) {
            latch = eventReturned = new CountDownLatch(1);
        }
        logger.logEvent(name, params);
        try {
            if (!latch.await(timeout, unit)) Logger.getLogger().w("Timeout waiting for the event " + name);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            eventReturned = null;
        }
    }

    /**
     * In this stub any event name releases the waiting logEvent, whereas Crashlytics releases it
     * only for its app exception event.
     */
    @Override
    public synchronized void onEvent(String name, Bundle params) {
        if (eventReturned != null) eventReturned.countDown();
    }
}
