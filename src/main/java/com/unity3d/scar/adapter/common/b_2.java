package com.unity3d.scar.adapter.common;

// Error raised by the GMA ad adapter; each factory fills in the error code and its values.
public class b_2 extends l_2 {
  /**
   * Leaves the message null, so only the code and the replacement values describe the error.
   */
  public b_2(c_2 errorCode, Object... replacements) {
    super(errorCode, null, replacements);
  }

  public b_2(c_2 errorCode, String message, Object... replacements) {
    super(errorCode, message, replacements);
  }

  @Override
  public String getDomain() {
    return "GMA";
  }

  /**
   * Replacement values go in the order placement, ad unit id, message, and the other placement
   * factories keep that order.
   */
  public static b_2 f(String placementId, String adUnitId, String message) {
    return new b_2(
        c_2.NO_AD_ERROR, message,
        placementId, adUnitId, message);
  }

  public static b_2 c(x6.c_2 showOptions, String message) {
    return new b_2(
        c_2.INTERNAL_LOAD_ERROR, message,
        showOptions.c(), showOptions.d(), message);
  }

  public static b_2 d(x6.c_2 showOptions, String message) {
    return new b_2(
        c_2.INTERNAL_SHOW_ERROR, message,
        showOptions.c(), showOptions.d(), message);
  }

  public static b_2 a(x6.c_2 showOptions) {
    String error = String.format(
        "Cannot show ad that is not loaded for placement %s", showOptions.c());
    return new b_2(
        c_2.AD_NOT_LOADED_ERROR, error,
        showOptions.c(), showOptions.d(), error);
  }

  public static b_2 b(String error) {
    return new b_2(c_2.SCAR_UNSUPPORTED, error);
  }

  public static b_2 g(x6.c_2 loadOptions) {
    String error = String.format(
        "Missing queryInfoMetadata for ad %s", loadOptions.c());
    return new b_2(
        c_2.QUERY_NOT_FOUND_ERROR, error,
        loadOptions.c(), loadOptions.d(), error);
  }

  /**
   * Signals errors have no placement or ad unit, so the message is the only replacement value.
   */
  public static b_2 e(String message) {
    return new b_2(c_2.INTERNAL_SIGNALS_ERROR, message, message);
  }
}
