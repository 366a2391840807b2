/*
 * One layout id and two view ids. BannerParams and AdViewIds read them as their default frame,
 * icon and body.
 */
package ads;

import com.telrenor.hologramprojector.video.R;

public final class AdResourceIds {
    public static final int adLayout = R.layout.ad_native_frame;
    public static final int adIcon = R.id.ad_icon;
    public static final int adText = R.id.ad_body;
}
