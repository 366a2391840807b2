/* Stand-in for Crashlytics: the logger used while analytics is unavailable; it drops events. */
package q5;

import android.os.Bundle;

public class f_2 implements a_2 {
    @Override
    public void a(String name, Bundle params) {
        p5.f_2.f().b("Analytics is unavailable; dropped the event " + name);
    }
}
