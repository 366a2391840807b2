/* Stand-in for Crashlytics: receives breadcrumbs. */
package r5;

public interface a_2 {
    void a(String breadcrumb);
}
