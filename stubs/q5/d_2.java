/* Stand-in for Crashlytics: hands each analytics event it receives to the registered breadcrumb handlers. */
package q5;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class d_2 implements b_2, r5.b_2 {
    private final List<r5.a_2> handlers = new ArrayList<>();

    @Override
    public synchronized void a(r5.a_2 handler) {
        handlers.add(handler);
    }

    @Override
    public synchronized void Q0(String name, Bundle params) {
        for (r5.a_2 handler : handlers) handler.a(name + " " + params);
    }
}
