/* Stand-in for Google Mobile Ads: the options of a native ad. */
package z2;

import com.google.android.gms.ads.VideoOptions;

public class b_2 {
    public final VideoOptions videoOptions;
    public final int adChoicesPlacement;

    b_2(VideoOptions videoOptions, int adChoicesPlacement) {
        this.videoOptions = videoOptions;
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public static class a_2 {
        private VideoOptions videoOptions;
        private int adChoicesPlacement;

        public a_2 h(VideoOptions options) {
            this.videoOptions = options;
            return this;
        }

        public a_2 c(int placement) {
            this.adChoicesPlacement = placement;
            return this;
        }

        public b_2 a() {
            return new b_2(videoOptions, adChoicesPlacement);
        }
    }
}
