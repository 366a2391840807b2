/*
 * Stand-in for Crashlytics: a logger that logs through another, then blocks until its event comes
 * back to it as a receiver, or the timeout passes.
 */
package q5;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class c_2 implements a_2, b_2 {
    private final e_2 logger;
    private final int timeout;
    private final TimeUnit unit;
    private CountDownLatch eventReturned;

    public c_2(e_2 logger, int timeout, TimeUnit unit) {
        this.logger = logger;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void a(String name, Bundle params) {
        CountDownLatch latch;
        synchronized (this) {
            latch = eventReturned = new CountDownLatch(1);
        }
        logger.a(name, params);
        try {
            if (!latch.await(timeout, unit)) p5.f_2.f().k("Timeout waiting for the event " + name);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            eventReturned = null;
        }
    }

    @Override
    public synchronized void Q0(String name, Bundle params) {
        if (eventReturned != null) eventReturned.countDown();
    }
}
