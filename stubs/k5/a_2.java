/* Stand-in for the Firebase analytics connector: events of an origin go to a registered listener. */
package k5;

import android.os.Bundle;

public interface a_2 {
    /** Logs an event under an origin. */
    void c(String origin, String name, Bundle params);

    /** Registers the listener of an origin; null when one is already registered. */
    a_3 e(String origin, b_2 listener);

    /** The handle of a registered listener. */
    interface a_3 {
    }

    /** Receives the connector's messages. */
    interface b_2 {
        void a(int id, Bundle extras);
    }
}
