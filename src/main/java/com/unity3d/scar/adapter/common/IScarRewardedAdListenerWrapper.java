package com.unity3d.scar.adapter.common;

// Listener of a shown ad.
public interface IScarRewardedAdListenerWrapper {
}
