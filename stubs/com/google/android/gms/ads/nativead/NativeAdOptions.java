/* Stand-in for Google Mobile Ads: the options of a native ad. */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public final VideoOptions videoOptions;
    public final int adChoicesPlacement;

    NativeAdOptions(VideoOptions videoOptions, int adChoicesPlacement) {
        this.videoOptions = videoOptions;
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public static class Builder {
        private VideoOptions videoOptions;
        /**
         * Unset, this stays 0 here, while the real builder defaults to the top-right corner.
         */
        private int adChoicesPlacement;

        public Builder setVideoOptions(VideoOptions options) {
            this.videoOptions = options;
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            this.adChoicesPlacement = placement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(videoOptions, adChoicesPlacement);
        }
    }
}
