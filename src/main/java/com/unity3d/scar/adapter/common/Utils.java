package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

// Runs tasks on the main thread.
public final class Utils {
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  public static void runOnUiThread(Runnable task) {
    MAIN.post(task);
  }
}
