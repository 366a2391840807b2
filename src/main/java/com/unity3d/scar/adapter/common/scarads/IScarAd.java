package com.unity3d.scar.adapter.common.scarads;

import android.app.Activity;

// A loaded ad that shows on the given activity.
public interface IScarAd {
  void show(Activity activity);
}
