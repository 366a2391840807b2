/* Stand-in for Google Mobile Ads: a native ad; a loaded one has no content. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class NativeAd {
    private boolean destroyed;

    /** destroy */
    public void a() {
        destroyed = true;
    }

    /** advertiser */
    public String b() {
        return null;
    }

    /** body */
    public String c() {
        return null;
    }

    /** call to action */
    public String d() {
        return null;
    }

    /** headline */
    public String e() {
        return null;
    }

    /** price */
    public String g() {
        return null;
    }

    /** store */
    public String j() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
