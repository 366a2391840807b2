package com.unity3d.scar.adapter.common;

// Receives the adapter's errors.
public interface d_2<T> {
  void handleError(T error);
}
