/* Stand-in for Crashlytics: a source of breadcrumbs that handlers register with. */
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
