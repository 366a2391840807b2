package com.telrenor.hologramprojector.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Test helper, a rule: starts the app's activities by intent, under the manifest's Application and
 * its lifecycle provider, as Android would, and closes them after each test so that the process
 * lifecycle, one per JVM, is back in the background for the next.
 */
public final class Launch extends ExternalResource {
    private static final List<ActivityController<?>> running = new ArrayList<>();

    /** The app's clock (the looper's, in tests) starts at the real date, as a device's would. */
    @Override
    protected void before() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(java.time.Instant.now().toEpochMilli()));
    }

    @Override
    protected void after() {
        for (ActivityController<?> c : running) c.close();
        running.clear();
        advance(1000);
    }

    public static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        if (running.isEmpty()) Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), type);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        running.add(controller);
        idle();
        return controller;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return controller(type, null).get();
    }

    /** The intent the app last asked Android to start. */
    public static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return intent;
    }

    /** Starts the activity the app asked for, which must be of the given type. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return controller(type, intent).get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
