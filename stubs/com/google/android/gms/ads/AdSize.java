/* Stand-in for Google Mobile Ads: a banner size. */
package l2;

import android.content.Context;

public class f_2 {
    /** The standard 320 x 50 banner. */
    public static final f_2 i = new f_2(320, 50);

    public final int width;
    public final int height;

    f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An adaptive banner as wide as the given width in dp. */
    public static f_2 a(Context context, int width) {
        return new f_2(width, 50);
    }
}
