/*
 * Layout ids for the ad dialog message and for the AdMob and Audience Network native layouts that
 * BannerParams takes as defaults.
 */
package ads;

import com.telrenor.hologramprojector.video.R;

public final class AdLayouts {
    public static final int dialogMessage = R.layout.ad_dialog_message;
    public static final int admobNative = R.layout.ad_admob_native;
    public static final int facebookNative = R.layout.ad_facebook_native;
}
