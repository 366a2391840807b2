/* Stand-in for Crashlytics: receives an analytics event. */
package q5;

import android.os.Bundle;

public interface b_2 {
    void Q0(String name, Bundle params);
}
