/*
 * Static helpers for Android UI chores: alert dialogs, toasts, opening the store listing, sharing,
 * restarting the app and checking the network. The show* overloads fill in defaults and funnel
 * into showDialogWithView, which turns resource ids into strings and calls buildAlert. A resource
 * id of 0 means that part is left out. Toasts are posted to the main looper through postToMain and
 * check isContextAlive again when they run. isContextAlive also guards dialogs and the network
 * check against finishing or destroyed activities.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import resources.StringIds;

/**
 * General app utility methods.
 */
public class AppHelper {
    /**
     * Bound to the main looper when the class loads, so posted actions run on the UI thread
     * whichever thread calls postToMain.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows an alert with a message and a single button.
     *
     * @param context     the context
     * @param message     the message, a string resource
     * @param buttonTitle the button title, a title string resource
     */
    public static void showMessage(Activity context, int message, int buttonTitle) {
        showAlert(context, message, buttonTitle, null);
    }

    /**
     * Builds a two-button dialog with no custom view; passing 0 for a button title omits that
     * button.
     */
    public static void showButtonDialog(Activity context,
                                        int title, int message, int buttonTitle1,
                                        DialogInterface.OnClickListener listener1, int buttonTitle2,
                                        DialogInterface.OnClickListener listener2, boolean cancelable) {
        showDialogWithView(context, title, message, buttonTitle1, listener1, buttonTitle2, listener2, cancelable, null);
    }

    public static void showDialogWithView(Activity context,
                                          int title, int message, int buttonTitle1,
                                          DialogInterface.OnClickListener listener1, int buttonTitle2,
                                          DialogInterface.OnClickListener listener2, boolean cancelable, View view) {
        if (!isContextAlive(context, null))
            return;
        // A title or message id of 0 becomes null, and buildAlert then skips it. For example,
        // showAlertDefault passes title 0, so its dialogs show only a message.
        String pageTitle = title != 0 ? context.getString(title) : null;
        String pageMessage = message != 0 ? context.getString(message) : null;
        buildAlert(context, pageTitle, pageMessage, buttonTitle1, listener1, buttonTitle2, listener2, cancelable, view);
    }

    public static void showAlertOneButton(Activity context,
                                          int title, int message, int buttonTitle,
                                          DialogInterface.OnClickListener listener, int altButtonTitle, boolean cancelable) {
        // The alternate button gets a title but a null listener, so tapping it only dismisses the
        // dialog.
        showButtonDialog(context, title, message, buttonTitle, listener, altButtonTitle, null, cancelable);
    }

    public static void showAlertNoAlt(Activity context,
                                      int title, int message, int buttonTitle,
                                      DialogInterface.OnClickListener listener, boolean cancelable) {
        showAlertOneButton(context, title, message, buttonTitle, listener, 0, cancelable);
    }

    public static void showAlert(Activity context, int message,
                                 int buttonTitle, DialogInterface.OnClickListener listener) {
        // Passes altButtonTitle 0, so the dialog has only the positive button.
        showAlertWithCode(context, message, buttonTitle, listener, 0);
    }

    public static void showAlertWithCode(Activity context, int message,
                                         int buttonTitle, DialogInterface.OnClickListener listener, int altButtonTitle) {
        showAlertDefault(context, message, buttonTitle, listener, altButtonTitle, null);
    }

    public static void showAlertDefault(Activity activity, int message,
                                        int buttonTitle, DialogInterface.OnClickListener firstListener,
                                        int altButtonTitle, DialogInterface.OnClickListener altListener) {
        showDialogWithView(activity, 0, message, buttonTitle, firstListener, altButtonTitle, altListener, true, null);
    }

    public static void buildAlert(Activity activity, String title, String message,
                                  int buttonTitle1, DialogInterface.OnClickListener listener1,
                                  int buttonTitle2, DialogInterface.OnClickListener listener2, boolean cancelable, View innerView) {
        // Checked here too because buildAlert is public and can be called directly with strings
        // that are already resolved.
        if (!isContextAlive(activity, null))
            return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setCancelable(cancelable);
        if (title != null)
            builder.setTitle(title);
        if (message != null)
            builder.setMessage(message);
        if (innerView != null)
            builder.setView(innerView);
        // Button titles are resource ids passed straight to the builder, and 0 suppresses a
        // button. With both at 0 the dialog has no buttons and can close only if it is cancelable.
        if (buttonTitle1 != 0)
            builder.setPositiveButton(buttonTitle1, listener1);
        if (buttonTitle2 != 0)
            builder.setNegativeButton(buttonTitle2, listener2);
        Dialog dialog = builder.create();
        dialog.show();
    }

    public static void toastResource(int resource, Context context) {
        try {
            // The toast is built later on the main thread. Any Throwable from posting is
            // swallowed, so a toast request never fails its caller.
            postToMain(() -> makeToastResource(context, resource));
        } catch (Throwable ex) {
        }
    }

    public static void toastMessage(String message, Context context) {
        try {
            postToMain(() -> makeToastMessage(context, message));

        } catch (Throwable ex) {

        }
    }

    public static int getDrawableId(Context context, String resourceText) {
        // Looks the name up in this app's own package; getIdentifier returns 0 when no such
        // drawable exists.
        return context.getResources().getIdentifier(resourceText, "drawable", context.getPackageName());
    }

    public static String getStringByName(Context context, String stringName) {
        // If the name matches no string resource, id is 0 and getString throws
        // Resources.NotFoundException.
        int id = context.getResources().getIdentifier(stringName, "string", context.getPackageName());
        return context.getString(id);
    }

    public static void openStoreListing(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // Limiting the intent to the Play Store package makes startActivity throw
            // ActivityNotFoundException when that app is missing, which triggers the web-page
            // fallback below.
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // cannot launch store app, get store page link and open that in the default
            // browser.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(browserIntent);
        }
    }

    /**
     * An Activity counts as alive only if it is neither finishing nor destroyed, and any other
     * non-null Context passes. When a fragment is given, it must also be added and not being
     * removed. A null context is never alive.
     */
    public static boolean isContextAlive(Context context, Fragment fragment) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        }
        if (context != null && (fragment == null || (fragment.isAdded() && !fragment.isRemoving()))) {
            return true;
        }
        return false;
    }

    public static boolean isOnline(Activity con) {
        try {

            // Any Throwable from these calls, such as a missing connectivity service, gives false
            // instead of propagating.
            if (!isContextAlive(con, null)) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
        } catch (Throwable e) {

        }
        return false;
    }

    private static void makeToastResource(Context context, int resource) {
        try {
            // Checked when the toast runs on the main thread, because the activity may have
            // finished between posting and running.
            if (isContextAlive(context, null)) {
                Toast toast = Toast.makeText(context, resource, Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Throwable ex) {

        }
    }

    private static void makeToastMessage(Context context, String message) {
        try {
            if (isContextAlive(context, null)) {
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Throwable ex) {

        }
    }

    /**
     * Sends the throwable to Crashlytics as a non-fatal report.
     */
    public static void reportError(Throwable e) {

        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void shareApp(Activity activity) {
        String head = activity.getString(StringIds.shareHead);
        String body = activity.getString(StringIds.shareBody);
        // Head and body are joined with a newline into one plain-text extra, and the chooser lets
        // the user pick the target app.
        String shareBodyText = head + "\n" + body;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        activity.startActivity(Intent.createChooser(intent, activity.getString(StringIds.shareChooserTitle)));
    }

    public static void postToMain(Runnable action) {
        if (mainHandler != null) {
            mainHandler.post(action);
        }
    }

    public static void restartApp(Activity activity) {
        // Gets this package's launcher intent. CLEAR_TOP together with finishAffinity clears the
        // current activities, so the app starts again from its launcher entry.
        Intent launchIntent = activity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(launchIntent);
        activity.finishAffinity();

    }

}
