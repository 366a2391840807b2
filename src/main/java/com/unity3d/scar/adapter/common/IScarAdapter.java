package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;

/**
 * The signal calls report through an ISignalCollectionListener, while the load calls take the ad's options and a listener.
 */
public interface IScarAdapter {
  public void getSCARBiddingSignals(Context context, ISignalCollectionListener callback);

  public void getSCARSignals(Context context, String[] adFormats, String[] placements,
      ISignalCollectionListener callback);

  public void loadInterstitialAd(Context context, ScarAdMetadata showOptions, IScarInterstitialAdListenerWrapper listener);

  public void loadRewardedAd(Context context, ScarAdMetadata showOptions, IScarRewardedAdListenerWrapper listener);

  public void show(Activity activity, String adUnitId, String placement);

}
