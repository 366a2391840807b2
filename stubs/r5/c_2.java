/* Stand-in for Crashlytics: the breadcrumb source while analytics is not there; it sends none. */
package r5;

public class c_2 implements b_2 {
    @Override
    public void a(a_2 handler) {
        p5.f_2.f().b("Breadcrumbs are disabled; the handler waits for analytics.");
    }
}
