/* Stand-in for Google Mobile Ads: an error with its code. */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}
