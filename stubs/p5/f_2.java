/* Stand-in for the Crashlytics logger: writes to the Android log. */
package p5;

import android.util.Log;

public class f_2 {
    private static final f_2 INSTANCE = new f_2();
    private static final String TAG = "FirebaseCrashlytics";

    public static f_2 f() {
        return INSTANCE;
    }

    /** debug */
    public void b(String message) {
        Log.d(TAG, message);
    }

    /** verbose */
    public void i(String message) {
        Log.v(TAG, message);
    }

    /** warning */
    public void k(String message) {
        Log.w(TAG, message);
    }
}
