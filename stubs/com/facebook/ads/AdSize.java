/* Stand-in for Meta Audience Network: a banner size. */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    public final int height;

    AdSize(int height) {
        this.height = height;
    }
}
