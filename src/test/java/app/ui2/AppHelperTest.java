/*
 * Robolectric tests, each on a started AboutActivity, of AppHelper's dialogs, toasts,
 * store-listing fallback, online check, app restart and resource lookups by name. One further test
 * checks TextAssembler's assembled text.
 */
package app.ui2;

import static com.telrenor.hologramprojector.video.Launch.idle;
import static com.telrenor.hologramprojector.video.Launch.start;
import static com.telrenor.hologramprojector.video.Launch.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telrenor.hologramprojector.video.AboutActivity;
import com.telrenor.hologramprojector.video.Launch;
import com.telrenor.hologramprojector.video.R;
import com.telrenor.util.S;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    @Rule
    public Launch app = new Launch();

    @Test
    public void dialogsLeaveOutWhatIsZeroAndNeverShowOnAFinishedActivity() {
        Activity activity = start(AboutActivity.class);
        boolean[] clicked = new boolean[1];
        // The arguments after the listener are a zero negative label, a null negative listener and
        // false. The checks below expect the zero to hide the negative button and false to make
        // the dialog not cancelable.
        AppHelper.showButtonDialog(activity, R.string.rate_button, R.string.rate_prompt_message, R.string.ok_label,
                (d, w) -> clicked[0] = true, 0, null, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first string ID is expected as the dialog title.
        assertEquals(activity.getString(R.string.rate_button),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effect is checked only after the looper runs.
        idle();
        assertTrue(clicked[0]);

        ShadowDialog.reset();
        activity.finish();
        // A finished activity gets no dialog at all.
        AppHelper.showMessage(activity, R.string.purchase_error, R.string.ok_label);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void toastsShowOnTheMainLooperAndNotOnAFinishedActivity() {
        Activity activity = start(AboutActivity.class);
        AppHelper.toastMessage("hello", activity);
        // The toast is posted to the main looper, so none shows until the looper runs.
        assertEquals(0, ShadowToast.shownToastCount());
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        activity.finish();
        AppHelper.toastResource(R.string.press_back_again, activity);
        idle();
        // After finish, the second toast is dropped and the count stays at one.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void storeListingFallsBackToTheBrowserWithoutAStore() {
        Activity activity = start(AboutActivity.class);
        // checkActivities(true) makes starting an intent that no activity resolves fail, so only
        // the registered browser intent can open.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telrenor.editor"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browser, info);
        AppHelper.openStoreListing(activity, "com.telrenor.editor");
        // With no store app resolving, the listing opens as the https web address.
        assertEquals(browser.getData(), started().getData());
    }

    @Test
    public void onlineNeedsALiveActivityAndAConnectedNetwork() {
        Activity activity = start(AboutActivity.class);
        // The started activity's default network counts as connected.
        assertTrue(AppHelper.isOnline(activity));
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(AppHelper.isOnline(activity));
        Activity other = start(AboutActivity.class);
        other.finish();
        // The check also fails for a finished activity.
        assertFalse(AppHelper.isOnline(other));
    }

    @Test
    public void restartRelaunchesTheLauncherAndClosesTheTask() {
        Activity activity = start(AboutActivity.class);
        AppHelper.restartApp(activity);
        Intent relaunch = started();
        assertEquals(S.class.getName(), relaunch.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP must be set on the relaunch intent, and the calling activity
        // must be finishing.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resourcesAreLookedUpByName() {
        Activity activity = start(AboutActivity.class);
        assertEquals(R.drawable.gallery_image_7, AppHelper.getDrawableId(activity, "gallery_image_7"));
        // A name with no drawable gives 0 instead of an error.
        assertEquals(0, AppHelper.getDrawableId(activity, "gallery_image_4"));
        assertEquals("Flower", AppHelper.getStringByName(activity, "gallery_title_7"));
        // A name with no string throws Resources.NotFoundException instead.
        assertThrows(Resources.NotFoundException.class, () -> AppHelper.getStringByName(activity, "gallery_title_4"));
    }

    @Test
    public void textIsAssembledFromTheNinePartsShiftedDownAndReversed() {
        // The nine text parts are expected to come out as the single string 876543210.
        assertEquals("876543210", TextAssembler.assembleText(start(AboutActivity.class)));
    }
}
