/*
 * Exposes the video_view view ID as a named constant.
 */
package resources;

import com.telrenor.hologramprojector.video.R;

public final class ViewIds {
    public static final int videoView = R.id.video_view;
}
