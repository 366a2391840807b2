package com.unity3d.scar.adapter.common;

// Listener of a loaded ad.
public interface IScarInterstitialAdListenerWrapper {
}
