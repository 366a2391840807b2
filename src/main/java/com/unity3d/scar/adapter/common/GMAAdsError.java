/*
 * Builds the adapter's error values. Most factories pass a GMAEvent and the message, with
 * placement id, ad unit id and message as the values, so a handler can read all of them from
 * WebViewAdsError. Every error reports the domain "GMA".
 */
package com.unity3d.scar.adapter.common;

import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;

// Error raised by the GMA ad adapter; each factory fills in the error code and its values.
public class GMAAdsError extends WebViewAdsError {
  /**
   * A call whose first value is a String resolves to the overload below, so this constructor
   * leaves the message null.
   */
  public GMAAdsError(GMAEvent errorCode, Object... replacements) {
    super(errorCode, null, replacements);
  }

  public GMAAdsError(GMAEvent errorCode, String message, Object... replacements) {
    super(errorCode, message, replacements);
  }

  @Override
  public String getDomain() {
    return "GMA";
  }

  public static GMAAdsError NoAdsError(String placementId, String adUnitId, String message) {
    return new GMAAdsError(
        GMAEvent.NO_AD_ERROR, message,
        placementId, adUnitId, message);
  }

  public static GMAAdsError InternalLoadError(ScarAdMetadata showOptions, String message) {
    return new GMAAdsError(
        GMAEvent.INTERNAL_LOAD_ERROR, message,
        showOptions.getPlacementId(), showOptions.getAdUnitId(), message);
  }

  public static GMAAdsError InternalShowError(ScarAdMetadata showOptions, String message) {
    return new GMAAdsError(
        GMAEvent.INTERNAL_SHOW_ERROR, message,
        showOptions.getPlacementId(), showOptions.getAdUnitId(), message);
  }

  public static GMAAdsError AdNotLoadedError(ScarAdMetadata showOptions) {
    // For placement "video" the text is "Cannot show ad that is not loaded for placement video",
    // used both as the message and as the last value.
    String error = String.format(
        "Cannot show ad that is not loaded for placement %s", showOptions.getPlacementId());
    return new GMAAdsError(
        GMAEvent.AD_NOT_LOADED_ERROR, error,
        showOptions.getPlacementId(), showOptions.getAdUnitId(), error);
  }

  public static GMAAdsError AdapterCreationError(String error) {
    // With one String after the code, the message overload is chosen, so the text becomes the
    // message and the values are empty.
    return new GMAAdsError(GMAEvent.SCAR_UNSUPPORTED, error);
  }

  public static GMAAdsError QueryNotFoundError(ScarAdMetadata loadOptions) {
    String error = String.format(
        "Missing queryInfoMetadata for ad %s", loadOptions.getPlacementId());
    return new GMAAdsError(
        GMAEvent.QUERY_NOT_FOUND_ERROR, error,
        loadOptions.getPlacementId(), loadOptions.getAdUnitId(), error);
  }

  public static GMAAdsError InternalSignalsError(String message) {
    // The message is also the only value; no placement or ad unit is attached.
    return new GMAAdsError(GMAEvent.INTERNAL_SIGNALS_ERROR, message, message);
  }
}
