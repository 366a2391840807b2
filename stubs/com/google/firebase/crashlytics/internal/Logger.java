/* Stand-in for the Crashlytics logger: writes to the Android log. */
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {
    private static final Logger INSTANCE = new Logger();
    private static final String TAG = "FirebaseCrashlytics";

    public static Logger getLogger() {
        return INSTANCE;
    }

    /**
     * Logs unchecked; the real logger checks the level first.
     */
    public void d(String message) {
        Log.d(TAG, message);
    }

    public void v(String message) {
        Log.v(TAG, message);
    }

    public void w(String message) {
        Log.w(TAG, message);
    }
}
