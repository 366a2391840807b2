package com.unity3d.scar.adapter.common.signals;

import android.content.Context;

// Collects the signals of the ad formats and placements.
public interface ISignalsCollector {
  void getSCARBiddingSignals(Context context, ISignalCollectionListener callback);

  void getSCARSignals(Context context, String[] adFormats, String[] placements, ISignalCollectionListener callback);
}
