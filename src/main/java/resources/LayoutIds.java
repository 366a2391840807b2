/*
 * Exposes the video_activity layout resource ID as a named constant.
 */
package resources;

import com.telrenor.hologramprojector.video.R;

public final class LayoutIds {
    public static final int videoActivity = R.layout.video_activity;
}
