package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

/**
 * a and b report through a y6.b_2 callback, while c and d take show options and a listener.
 */
public interface f_2 {
  public void a(Context context, y6.b_2 callback);

  public void b(Context context, String[] adFormats, String[] placements,
      y6.b_2 callback);

  public void c(Context context, x6.c_2 showOptions, h_2 listener);

  public void d(Context context, x6.c_2 showOptions, g_2 listener);

  public void e(Activity activity, String adUnitId, String placement);

}
