/*
 * Both fields hold string resource ids, for ad_close_label and press_back_again, whatever their
 * names say.
 */
package ads;

import com.telrenor.hologramprojector.video.R;

public final class AdResIds {
    public static final int bannerStyleId = R.string.ad_close_label;
    public static final int bannerLayoutId = R.string.press_back_again;
}
