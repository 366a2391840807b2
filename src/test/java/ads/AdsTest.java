/*
 * Robolectric tests of ad behaviour on M: which network supplies the banner and the interstitial,
 * retries and fallbacks, reloads after long stops, the back-press ad flow and the app-open ad.
 * Tests change static AdConfig fields and the ad libraries' load-failure switches, then move the
 * clock with the Launch helpers. defaults() puts those switches back after each test, because
 * static state outlives a single test. Ads are told apart by reading the Analytics log, where each
 * ad shown leaves a line naming its ad_network.
 */
package ads;

import static com.telrenor.hologramprojector.video.Launch.advance;
import static com.telrenor.hologramprojector.video.Launch.controller;
import static com.telrenor.hologramprojector.video.Launch.idle;
import static com.telrenor.hologramprojector.video.Launch.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.telrenor.adlib.AppOpenAdApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.telrenor.hologramprojector.video.Launch;
import com.telrenor.hologramprojector.video.M;
import com.telrenor.hologramprojector.video.R;

import java.util.List;
import java.util.stream.Collectors;

import config.AdConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public Launch app = new Launch();

    @After
    public void defaults() {
        // Restores the starting values of the fields the tests change. nativeAdMode is not among
        // them, so the test that sets it resets it itself.
        AdConfig.bannerNetwork = 0;
        AdConfig.nativeBannerMode = 0;
        AdConfig.interstitialNetworks = 102;
        AdConfig.backAdMode = 2;
        // Passing -1 lets loads succeed again, which the banner retry test relies on when it
        // clears the failure.
        MobileAds.failLoadsWith(-1);
        AudienceNetworkAds.failLoadsWith(-1);
        com.unity3d.ads.UnityAds.failLoads(false);
    }

    /**
     * Gives the first child of the ad container, or null when nothing has been added to it.
     */
    private static View banner(M main) {
        FrameLayout container = main.findViewById(R.id.ad_container);
        return container.getChildCount() == 0 ? null : container.getChildAt(0);
    }

    /**
     * Returns the message of every Analytics-tagged log line, in logging order. AnalyticsLogger
     * writes the event name followed by the Bundle, whose text includes pairs such as
     * ad_network=ADMOB.
     */
    private static List<String> adCounts() {
        return ShadowLog.getLogsForTag("Analytics").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void bannerComesFromTheConfiguredNetwork() {
        // Indexed by network: 0 expects the AdMob AdView, 1 the Audience Network AdView and 2 a
        // plain TextView.
        Class<?>[] views = {com.google.android.gms.ads.AdView.class, com.facebook.ads.AdView.class, TextView.class};
        for (int network = 0; network < 3; network++) {
            AdConfig.bannerNetwork = network;
            M main = start(M.class);
            assertSame(views[network], banner(main).getClass());
            assertEquals(View.GONE, main.findViewById(R.id.fallback_button).getVisibility());
        }
        // The loop leaves bannerNetwork at 2, so native banner mode is checked on top of that
        // setting.
        AdConfig.nativeBannerMode = 1;
        M main = start(M.class);
        assertTrue(banner(main).findViewById(R.id.ad_title) != null);
    }

    @Test
    public void fallbackButtonShowsUntilARetriedBannerLoads() {
        AdConfig.bannerNetwork = 1;
        // Audience Network loads fail from here on, so the banner started below cannot load and
        // the fallback button is expected to show.
        AudienceNetworkAds.failLoadsWith(com.facebook.ads.AdError.NETWORK_ERROR_CODE);
        M main = start(M.class);
        View fallback = main.findViewById(R.id.fallback_button);
        assertEquals(View.VISIBLE, fallback.getVisibility());
        AudienceNetworkAds.failLoadsWith(-1);
        // With the failure cleared, waiting one retry delay lets the retried banner load and hide
        // the fallback again.
        advance(AdConfig.bannerRetryDelay);
        assertEquals(View.GONE, fallback.getVisibility());
    }

    @Test
    public void bannerIsRebuiltOnAConfigurationChange() {
        M main = start(M.class);
        View first = banner(main);
        main.onConfigurationChanged(new Configuration(main.getResources().getConfiguration()));
        idle();
        assertNotSame(first, banner(main));
        // The replaced AdMob banner must have been destroyed, not only detached.
        assertTrue(((com.google.android.gms.ads.AdView) first).destroyed);
    }

    @Test
    public void onlyAStopOfOverFourMinutesReloadsTheAds() {
        ActivityController<M> shortStop = controller(M.class, null);
        ActivityController<M> longStop = controller(M.class, null);
        // Both activities were created while loads succeeded; from this point AdMob reports no
        // fill.
        MobileAds.failLoadsWith(AdRequest.ERROR_CODE_NO_FILL);
        shortStop.pause().stop();
        advance(1000);
        shortStop.restart().resume();
        longStop.pause().stop();
        // 4 * 60 * 1000 + 1 = 240001 ms, one millisecond past four minutes, so only this stop
        // counts as long.
        advance(4 * 60 * 1000 + 1);
        longStop.restart().resume();
        idle();
        ShadowLog.clear();
        shortStop.get().runAfterInterstitial(() -> { });
        longStop.get().runAfterInterstitial(() -> { });
        // The short stop kept its earlier AdMob interstitial. The long stop reloaded under the
        // no-fill failure and fell through to Unity.
        assertTrue(adCounts().get(0).contains("ad_network=ADMOB"));
        assertTrue(adCounts().get(1).contains("ad_network=UNITY"));
    }

    @Test
    public void interstitialRunsTheActionAfterTheAdClosesThenKeepsItsInterval() {
        M main = start(M.class);
        // Passing the interval by one millisecond makes the next call eligible for an ad.
        advance(AdConfig.interstitialInterval + 1);
        ShadowLog.clear();
        boolean[] ran = new boolean[2];
        main.runAfterInterstitial(() -> ran[0] = true);
        // The action waits for the ad to close, which happens only once the looper runs.
        assertFalse(ran[0]);
        idle();
        assertTrue(ran[0]);
        assertEquals(1, adCounts().size());
        assertTrue(adCounts().get(0).contains("ad_network=ADMOB"));
        // On an immediate second call the interval has not passed, so the action runs
        // synchronously and no second ad is logged.
        main.runAfterInterstitial(() -> ran[1] = true);
        assertTrue(ran[1]);
        assertEquals(1, adCounts().size());
    }

    @Test
    public void interstitialFallsThroughTheNetworkOrder() {
        MobileAds.failLoadsWith(AdRequest.ERROR_CODE_NO_FILL);
        // With both AdMob and Unity failing, the interstitial is expected to come from Audience
        // Network.
        com.unity3d.ads.UnityAds.failLoads(true);
        M main = start(M.class);
        advance(AdConfig.interstitialInterval + 1);
        ShadowLog.clear();
        main.runAfterInterstitial(() -> { });
        assertTrue(adCounts().get(0).contains("ad_network=FB"));
    }

    @Test
    public void nativeDialogStandsInWhenNoInterstitialLoads() {
        // The try/finally resets nativeAdMode, because defaults() does not.
        AdConfig.interstitialNetworks = 1;
        AdConfig.nativeAdMode = 1;
        MobileAds.failLoadsWith(AdRequest.ERROR_CODE_NO_FILL);
        try {
            M main = start(M.class);
            advance(AdConfig.interstitialInterval + 1);
            ShadowLog.clear();
            boolean[] ran = new boolean[1];
            main.runAfterInterstitial(() -> ran[0] = true);
            idle();
            assertTrue(adCounts().get(0).contains("ad_network=NATIVE"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertFalse(ran[0]);
            // Only tapping the native dialog's click panel runs the pending action.
            dialog.findViewById(R.id.ad_click_panel).performClick();
            assertTrue(ran[0]);
        } finally {
            AdConfig.nativeAdMode = 0;
        }
    }

    @Test
    public void backShowsTheBackAdThenAToastAndASecondBackWithinTenSecondsLeaves() {
        M main = start(M.class);
        main.onBackPressed();
        idle();
        Dialog backAd = ShadowDialog.getLatestDialog();
        assertTrue(backAd.isShowing());
        backAd.findViewById(R.id.ad_click_panel).performClick();
        idle();
        assertEquals(main.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 9000 ms keeps the second press inside the ten-second window named by the test, so that
        // press finishes the activity.
        advance(9000);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAdModesZeroAndOne() {
        AdConfig.backAdMode = 0;
        M main = start(M.class);
        advance(AdConfig.interstitialInterval + 1);
        ShadowLog.clear();
        main.onBackPressed();
        idle();
        // In mode 0 with the interval passed, back shows an AdMob interstitial and then the
        // press-back-again toast.
        assertTrue(adCounts().get(0).contains("ad_network=ADMOB"));
        assertEquals(main.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        AdConfig.backAdMode = 1;
        MobileAds.failLoadsWith(AdRequest.ERROR_CODE_NO_FILL);
        M other = start(M.class);
        // Clearing toasts ensures the toast checked below comes from this second activity.
        ShadowToast.reset();
        other.onBackPressed();
        idle();
        assertEquals(other.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        // In mode 1 with AdMob failing, the back press still only shows the toast and does not
        // leave.
        assertFalse(other.isFinishing());
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesBackWithinItsIntervalAndRetries() {
        // The first app-open load fails with a network error. After success is restored, five
        // retry delays give the retry time to load.
        MobileAds.failLoadsWith(AdRequest.ERROR_CODE_NETWORK_ERROR);
        ActivityController<M> controller = controller(M.class, null);
        AppOpenAdApplication app = (AppOpenAdApplication) controller.get().getApplication();
        MobileAds.failLoadsWith(-1);
        advance(5 * AdConfig.RETRY_DELAY_MS);
        controller.pause().stop();
        advance(1000);
        controller.restart().resume();
        idle();
        // A 1000 ms stop and return brings the ad up and sets lastShownTime.
        long shown = app.lastShownTime;
        assertTrue(shown > 0);
        controller.pause().stop();
        advance(1000);
        controller.restart().resume();
        idle();
        // Another short return within AD_INTERVAL_MS shows nothing, so the time stays unchanged.
        assertEquals(shown, app.lastShownTime);
        controller.pause().stop();
        advance(AdConfig.AD_INTERVAL_MS);
        controller.restart().resume();
        idle();
        // After a full AD_INTERVAL_MS away, the ad shows again.
        assertTrue(app.lastShownTime > shown);
    }
}
