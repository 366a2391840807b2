package com.unity3d.scar.adapter.common.scarads;

// Options of one ad: getPlacementId() is its placement, getAdUnitId() its ad unit id.
public interface ScarAdMetadata {
  String getPlacementId();

  String getAdUnitId();
}
