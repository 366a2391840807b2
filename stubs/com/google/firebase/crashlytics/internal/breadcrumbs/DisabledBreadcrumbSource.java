/* Stand-in for Crashlytics: the breadcrumb source while analytics is not there; it sends none. */
package com.google.firebase.crashlytics.internal.breadcrumbs;

import com.google.firebase.crashlytics.internal.Logger;

public class DisabledBreadcrumbSource implements BreadcrumbSource {
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        Logger.getLogger().d("Breadcrumbs are disabled; the handler waits for analytics.");
    }
}
