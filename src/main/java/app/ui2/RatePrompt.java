/*
 * Decides when to ask the user to rate the app, keeping an install timestamp, a launch count and
 * an opt-out flag in a private SharedPreferences file. loadState must run on each launch before
 * maybePrompt: it bumps the counter, records the first-seen time and copies all three values into
 * the static fields that shouldPrompt reads. maybePrompt shows the two-button dialog when
 * shouldPrompt allows and the device is online. Choosing rate opens the store and opts out for
 * good, while later clears the counter and timestamp so the wait starts over.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import java.util.Date;

import config.AdConfig;
import resources.StringIds;

/**
 * Utility for prompting app rating.
 * <p>
 * The prompt is shown, unless the user opted out, if either:
 * <ul>
 * 
 * <li>first use 48hrs ago
 * <li>10 or more activity starts
 * </ul>
 * 
 */
public class RatePrompt {

    private static final String PREFS_NAME = "RateApp";

    private static final String INSTALL_DATE = "rta_install_date";

    private static final String LAUNCH_COUNT = "rta_launch_times";

    private static final String OPT_OUT_KEY = "rta_opt_out";

    private static Date installDate = new Date();
    private static int launchCount = 0;
    private static boolean optedOut = false;

    /**
     * The opt-out flag is kept. The next loadState records a new install time and counts launches
     * from 1 again.
     */
    private static void clearPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(INSTALL_DATE);
        editor.remove(LAUNCH_COUNT);
        editor.commit();
    }

    public static boolean isDebug() {
        return AdConfig.debug;
    }

    private static void onRateConfirmed(Activity parent, DialogInterface dialog, int id) {
        AppHelper.openStoreListing(parent, parent.getPackageName());
        saveOptOut(parent, true);
    }

    private static void onRateLater(Activity parent, DialogInterface dialog, int id) {
        clearPrefs(parent);
    }

    public static void loadState(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // A stored 0 means no timestamp yet, so only the first launch, or the first launch after
        // clearPrefs, records the time.
        if (prefs.getLong(INSTALL_DATE, 0) == 0) {
            editor.putLong(INSTALL_DATE, new Date().getTime());
        }
        // Increment launch counter
        editor.putInt(LAUNCH_COUNT, prefs.getInt(LAUNCH_COUNT, 0) + 1);

        // Apply changes
        editor.commit();

        // Read back after commit so the static fields match what was just written.
        installDate = new Date(prefs.getLong(INSTALL_DATE, 0));
        launchCount = prefs.getInt(LAUNCH_COUNT, 0);
        optedOut = prefs.getBoolean(OPT_OUT_KEY, false);
    }

    private static void saveOptOut(Context context, boolean v) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(OPT_OUT_KEY, v);
        editor.commit();
    }

    private static boolean shouldPrompt() {
        if (optedOut) {
            return false;
        }
        // The launch count is checked first, so the tenth launch prompts even on install day.
        if (launchCount >= 10) {
            return true;
        }
        // Integer division truncates: 47 hours since install gives 1 day and no prompt, while 48
        // hours gives 2 and prompts.
        long daysSinceInstall = ((new Date()).getTime() - installDate.getTime()) / DateUtils.DAY_IN_MILLIS;
        if (daysSinceInstall >= 2) {
            return true;
        }
        return false;
    }

    public static void showPrompt(final Activity activity) {
        DialogInterface.OnClickListener rateListener = (dialog, which) -> onRateConfirmed(activity, dialog, which);

        DialogInterface.OnClickListener laterListener = (dialog, which) -> onRateLater(activity, dialog, which);

        // Title 0 means no title, and cancelable false forces the user to pick one of the two
        // buttons.
        AppHelper.showButtonDialog(activity, 0, StringIds.ratePromptMessage,
                StringIds.rateButton, rateListener,
                StringIds.rateLaterButton, laterListener, false);
    }

    /**
     * Prompts rating, if conditions are met and internet available.
     * 
     * @param activity the activity
     */
    public static void maybePrompt(Activity activity) {
        if (shouldPrompt() && AppHelper.isOnline(activity)) {
            showPrompt(activity);
        }
    }

}
