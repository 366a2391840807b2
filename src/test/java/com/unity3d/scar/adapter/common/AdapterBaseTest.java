/*
 * Checks ScarAdapterBase's shared behaviour using stub subclasses. Signal requests pass straight
 * to the signalCollector field, and show runs a loaded ad on the main thread. A placement with no
 * loaded ad reports a WebViewAdsError to the listener given to the constructor. A second test
 * checks the codes, messages and values from the GMAAdsError factories.
 */
package com.unity3d.scar.adapter.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;
import com.unity3d.scar.adapter.common.signals.ISignalsCollector;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterBaseTest {

    /**
     * A metadata object that answers only the placement and ad unit id.
     */
    private static ScarAdMetadata options(String placement, String unit) {
        return new ScarAdMetadata() {
            @Override
            public String getPlacementId() { return placement; }

            @Override
            public String getAdUnitId() { return unit; }
        };
    }

    @Test
    public void signalsGoToTheProviderAndAdsShowOnTheMainThreadOrReportNoAd() {
        List<WebViewAdsError> errors = new ArrayList<>();
        List<String> calls = new ArrayList<>();
        // errors::add is the listener the adapter reports errors to, so each report lands in
        // errors in order.
        ScarAdapterBase adapter = new ScarAdapterBase(errors::add) {
            @Override
            public void loadInterstitialAd(Context context, ScarAdMetadata showOptions,
                    IScarInterstitialAdListenerWrapper listener) { }

            @Override
            public void loadRewardedAd(Context context, ScarAdMetadata showOptions,
                    IScarRewardedAdListenerWrapper listener) { }
        };
        // Replaces the collector so the test sees which call arrived and with which placements,
        // without any real signal collection.
        adapter.signalCollector = new ISignalsCollector() {
            @Override
            public void getSCARBiddingSignals(Context context, ISignalCollectionListener callback) { calls.add("signals"); }

            @Override
            public void getSCARSignals(Context context, String[] formats, String[] placements,
                    ISignalCollectionListener callback) {
                calls.add("signals " + placements[0]);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.getSCARBiddingSignals(activity, new ISignalCollectionListener() { });
        adapter.getSCARSignals(activity, new String[]{"banner"}, new String[]{"home"}, new ISignalCollectionListener() { });
        Activity[] shownOn = new Activity[1];
        // The loaded ad for "home" records the activity it was shown on.
        adapter.loadedAds.put("home", a -> shownOn[0] = a);
        adapter.show(activity, "unit-1", "home");
        // Still null here because show posts the ad to the main looper rather than running it at
        // once; the idle below runs it.
        assertNull(shownOn[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, shownOn[0]);
        // Both signal calls reached the collector, in the order they were made.
        assertEquals(List.of("signals", "signals home"), calls);

        // "away" has no loaded ad, so show is expected to report an error right away.
        adapter.show(activity, "unit-2", "away");
        WebViewAdsError error = errors.get(0);
        assertSame(GMAEvent.NO_AD_ERROR, error.code);
        assertEquals("GMA", error.getDomain());
        // The values go placement first, then unit id (the reverse of show's argument order), then
        // the message.
        assertArrayEquals(new Object[]{"away", "unit-2", "Could not find ad for placement 'away'."}, error.values);
    }

    @Test
    public void errorFactoriesNameTheirCodeAndValues() {
        // Placement "home" and unit "unit-1" appear in the messages and values checked below.
        ScarAdMetadata options = options("home", "unit-1");
        GMAAdsError notLoaded = GMAAdsError.AdNotLoadedError(options);
        assertSame(GMAEvent.AD_NOT_LOADED_ERROR, notLoaded.code);
        assertEquals("Cannot show ad that is not loaded for placement home", notLoaded.message);
        assertArrayEquals(new Object[]{"home", "unit-1", notLoaded.message}, notLoaded.values);
        assertSame(GMAEvent.INTERNAL_LOAD_ERROR, GMAAdsError.InternalLoadError(options, "x").code);
        assertSame(GMAEvent.INTERNAL_SHOW_ERROR, GMAAdsError.InternalShowError(options, "x").code);
        assertEquals("Missing queryInfoMetadata for ad home", GMAAdsError.QueryNotFoundError(options).message);
        assertSame(GMAEvent.SCAR_UNSUPPORTED, GMAAdsError.AdapterCreationError("old").code);
        // The signals error carries only the text it was given.
        assertArrayEquals(new Object[]{"late"}, GMAAdsError.InternalSignalsError("late").values);
    }
}
