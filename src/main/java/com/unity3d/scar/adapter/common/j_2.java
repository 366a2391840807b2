package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Base adapter: signal calls go to the provider, loaded ads are kept by placement.
public abstract class j_2 implements f_2 {
  protected y6.c_2 a;

  /**
   * This is a concurrent map, so entries can be put and read from different threads without extra
   * locking.
   */
  protected Map<String, x6.a_2> b = new ConcurrentHashMap<>();
  protected x6.a_2 c;

  protected d_2<l_2> d;

  public j_2(d_2<l_2> errorHandler) {
    this.d = errorHandler;
  }

  public void a(Context context, y6.b_2 callback) {
    a.a(context, callback);
  }

  public void b(Context context, String[] adFormats, String[] placements,
      y6.b_2 callback) {
    a.b(context, adFormats, placements, callback);
  }

  public void e(Activity activity, String adUnitId, String placement) {
    // A missing placement goes to the error handler instead of throwing.
    x6.a_2 currentAd = b.get(placement);
    if (currentAd == null) {
      d.handleError(
              b_2.f(placement, adUnitId, "Could not find ad for placement '" + placement + "'.")
      );
    } else {
      // The posted task shows the ad found for this call, even if a later call changes c first.
      this.c = currentAd;
      k_2.a(new Runnable() {
        @Override
        public void run() {
          currentAd.a(activity);
        }
      });
    }
  }
}
