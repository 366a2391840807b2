package com.unity3d.scar.adapter.common;

// Base of the adapter's errors: a code, an optional message and the values that describe it.
public abstract class WebViewAdsError {
  public final GMAEvent code;
  public final String message;
  public final Object[] values;

  public WebViewAdsError(GMAEvent code, String message, Object... values) {
    this.code = code;
    this.message = message;
    this.values = values;
  }

  public abstract String getDomain();
}
