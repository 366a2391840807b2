/*
 * Holds the shared half of the adapter. The two signal calls go unchanged to signalCollector. show
 * finds an ad put into loadedAds under its placement, records it and posts its display to the main
 * thread. Loading is left to subclasses, and every error goes to adsErrorHandler.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import com.unity3d.scar.adapter.common.scarads.IScarAd;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;
import com.unity3d.scar.adapter.common.signals.ISignalsCollector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Base adapter: signal calls go to the provider, loaded ads are kept by placement.
public abstract class ScarAdapterBase implements IScarAdapter {
  /**
   * Null until a subclass assigns it; the signal methods call through it without a check.
   */
  protected ISignalsCollector signalCollector;

  protected Map<String, IScarAd> loadedAds = new ConcurrentHashMap<>();
  /**
   * Set on the calling thread before the post, so it names the last ad asked for even before that
   * ad shows.
   */
  protected IScarAd currentAdReference;

  protected IAdsErrorHandler<WebViewAdsError> adsErrorHandler;

  public ScarAdapterBase(IAdsErrorHandler<WebViewAdsError> errorHandler) {
    this.adsErrorHandler = errorHandler;
  }

  public void getSCARBiddingSignals(Context context, ISignalCollectionListener callback) {
    signalCollector.getSCARBiddingSignals(context, callback);
  }

  public void getSCARSignals(Context context, String[] adFormats, String[] placements,
      ISignalCollectionListener callback) {
    signalCollector.getSCARSignals(context, adFormats, placements, callback);
  }

  public void show(Activity activity, String adUnitId, String placement) {
    IScarAd currentAd = loadedAds.get(placement);
    if (currentAd == null) {
      // On a miss nothing is posted; placement "p" yields the message "Could not find ad for
      // placement 'p'.".
      adsErrorHandler.handleError(
              GMAAdsError.NoAdsError(placement, adUnitId, "Could not find ad for placement '" + placement + "'.")
      );
    } else {
      // The posted task shows the ad found for this call, even if a later call changes
      // currentAdReference first.
      this.currentAdReference = currentAd;
      Utils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          currentAd.show(activity);
        }
      });
    }
  }
}
