/*
 * Each constant is used by exactly one GMAAdsError factory, which passes it as the error code.
 */
package com.unity3d.scar.adapter.common;

// The adapter's error codes.
public enum GMAEvent {
  NO_AD_ERROR,
  INTERNAL_LOAD_ERROR,
  INTERNAL_SHOW_ERROR,
  AD_NOT_LOADED_ERROR,
  SCAR_UNSUPPORTED,
  QUERY_NOT_FOUND_ERROR,
  INTERNAL_SIGNALS_ERROR
}
