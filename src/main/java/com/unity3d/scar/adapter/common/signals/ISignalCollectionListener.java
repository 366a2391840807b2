package com.unity3d.scar.adapter.common.signals;

// Receives the signals an adapter collects.
public interface ISignalCollectionListener {
}
