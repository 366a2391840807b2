/* Stand-in for Crashlytics: logs an analytics event. */
package q5;

import android.os.Bundle;

public interface a_2 {
    void a(String name, Bundle params);
}
