/* Stand-in for Crashlytics: a source of breadcrumbs that handlers register with. */
package r5;

public interface b_2 {
    void a(a_2 handler);
}
