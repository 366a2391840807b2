/* Stand-in for Crashlytics: hands each analytics event it receives to the registered breadcrumb handlers. */
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

import java.util.ArrayList;
import java.util.List;

public class BreadcrumbAnalyticsEventReceiver implements AnalyticsEventReceiver, BreadcrumbSource {
    private final List<BreadcrumbHandler> handlers = new ArrayList<>();

    @Override
    public synchronized void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        handlers.add(handler);
    }

    /**
     * Here the breadcrumb is the name, a space and the Bundle's text, whereas Crashlytics sends
     * the event serialized as JSON.
     */
    @Override
    public synchronized void onEvent(String name, Bundle params) {
        for (BreadcrumbHandler handler : handlers) handler.handleBreadcrumb(name + " " + params);
    }
}
