/*
 * Drives the app's secondary screens under Robolectric and checks what each one asks Android to
 * do: the rate prompt's timing and buttons, the settings preferences for rating and sharing, the
 * About and more-apps screens, and the VPA video viewer's playback and lifecycle. Activities start
 * through the Launch rule's static helpers. Each expected navigation is read back with started(),
 * which takes the next intent the application queued, so each check uses up one started activity.
 * The rate prompt's saved state lives in the "RateApp" preferences, which the tests seed before
 * calling RatePrompt.loadState and then maybePrompt, in that order.
 */
package app.ui2;

import static com.telrenor.hologramprojector.video.Launch.controller;
import static com.telrenor.hologramprojector.video.Launch.idle;
import static com.telrenor.hologramprojector.video.Launch.start;
import static com.telrenor.hologramprojector.video.Launch.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.telrenor.hologramprojector.video.AboutActivity;
import com.telrenor.hologramprojector.video.Launch;
import com.telrenor.hologramprojector.video.M;
import com.telrenor.hologramprojector.video.MoreAppsActivity;
import com.telrenor.hologramprojector.video.R;
import com.telrenor.util.DS;
import com.telrenor.utils.VPA;

import config.AdConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * After each test the rule closes every activity it started and advances the main looper one
     * second, so no activity or process lifecycle state carries into the next test.
     */
    @Rule
    public Launch app = new Launch();

    /**
     * Mode 0 is Context.MODE_PRIVATE; this is the file whose keys the prompt is expected to
     * change, so values put here are what loadState reads.
     */
    private static SharedPreferences ratePrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("RateApp", 0);
    }

    private static String listing(String packageName) {
        return "market://details?id=" + packageName;
    }

    @Test
    public void ratePromptShowsOnBackAfterTenLaunchesAndItsButtonsDoWhatTheySay() {
        // These static ad settings are changed for this test only and put back in the finally
        // block, since they outlive the test in the shared JVM.
        AdConfig.backAdMode = 1;
        MobileAds.failLoadsWith(AdRequest.ERROR_CODE_NO_FILL);
        try {
            // commit rather than apply, so the write is done before M starts; the test expects the
            // prompt on the first back press after this seeded count of 9.
            ratePrefs().edit().putInt("rta_launch_times", 9).commit();
            M main = start(M.class);
            main.onBackPressed();
            idle();
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            // After the negative answer the launch count key is expected to be removed, so
            // counting starts over.
            prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(ratePrefs().contains("rta_launch_times"));

            // Reseeds the count and reloads state directly instead of restarting M, so this round
            // tests only the positive button.
            ratePrefs().edit().putInt("rta_launch_times", 9).commit();
            RatePrompt.loadState(main);
            RatePrompt.maybePrompt(main);
            prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // The positive answer opens the app's own store listing.
            assertEquals(listing(main.getPackageName()), started().getData().toString());

            // Clears the latest-dialog record so that null below means no new prompt; after the
            // positive choice the prompt is expected not to show again, even on reloaded state.
            ShadowDialog.reset();
            RatePrompt.loadState(main);
            RatePrompt.maybePrompt(main);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            AdConfig.backAdMode = 2;
            MobileAds.failLoadsWith(-1);
        }
    }

    @Test
    public void ratePromptWaitsForTwoDaysAndANetwork() {
        // The install date is fresh, so this first check shows no dialog; the launch count is not
        // seeded in this test.
        Activity activity = start(AboutActivity.class);
        RatePrompt.loadState(activity);
        RatePrompt.maybePrompt(activity);
        assertNull(ShadowDialog.getLatestDialog());
        // Moves the install date back 2 * 24 * 3600 * 1000 = 172,800,000 ms plus one more, just
        // past two days.
        ratePrefs().edit().putLong("rta_install_date", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L - 1).commit();
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // Keeps the connected network to restore later; with no active network the prompt stays
        // withheld even though the date condition now holds.
        shadowOf(network).setActiveNetworkInfo(null);
        RatePrompt.loadState(activity);
        RatePrompt.maybePrompt(activity);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(network).setActiveNetworkInfo(connected);
        // There is no loadState before this call, so the state loaded above is reused and only the
        // network is checked again; the dialog now shows.
        RatePrompt.maybePrompt(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsRateUsOpensTheListingAndShareTheChooser() {
        Activity settings = start(DS.class);
        // The settings screen is expected to put its PreferenceFragment in the content view; the
        // listeners are called directly rather than through a click.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        Preference rate = fragment.findPreference("rateus");
        rate.getOnPreferenceClickListener().onPreferenceClick(rate);
        assertEquals(listing(settings.getPackageName()), started().getData().toString());
        Preference share = fragment.findPreference("share_app_link");
        share.getOnPreferenceClickListener().onPreferenceClick(share);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent under EXTRA_INTENT; its text is the head and
        // body strings joined by a newline.
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(settings.getString(R.string.share_head) + "\n" + settings.getString(R.string.share_body),
                text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutAndMoreAppsShowTheirLayoutsAndEachButtonOpensItsListing() {
        assertTrue(start(AboutActivity.class).findViewById(android.R.id.content).isShown());
        MoreAppsActivity more = start(MoreAppsActivity.class);
        // buttons and apps are parallel arrays: button i must open the listing for package i.
        int[] buttons = {R.id.more_apps_editor, R.id.more_apps_gallery, R.id.more_apps_mirror};
        String[] apps = {"com.telrenor.editor", "com.telrenor.gallery", "com.telrenor.instamirrorimage"};
        for (int i = 0; i < buttons.length; i++) {
            more.findViewById(buttons[i]).performClick();
            assertEquals(listing(apps[i]), started().getData().toString());
        }
    }

    @Test
    public void videoViewerPlaysTheUriLoopingFullScreenAndSuspendsWhileStopped() {
        // An android.resource URI for the raw clip, passed as the intent's data for VPA to play.
        Uri video = Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/raw/hologram_one_clip_video");
        ActivityController<VPA> controller = controller(VPA.class,
                new Intent(RuntimeEnvironment.getApplication(), VPA.class).setData(video));
        VPA viewer = controller.get();
        VideoView view = viewer.findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(view);
        assertEquals(video.toString(), shadow.getVideoURIString());
        assertTrue((viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Passing a fresh MediaPlayer to the view's prepared listener shows what the viewer does
        // on prepare: it is expected to turn looping on.
        MediaPlayer player = new MediaPlayer();
        shadow.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        // Stopping should suspend the video and restarting should resume it; the shadow records
        // the last state.
        controller.pause().stop();
        assertEquals(ShadowVideoView.SUSPEND, shadow.getCurrentVideoState());
        controller.restart();
        assertEquals(ShadowVideoView.RESUME, shadow.getCurrentVideoState());
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }
}
