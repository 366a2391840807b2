/*
 * Layout resource ids for the main activity, its fragments and the gallery item, taken as
 * constants from the generated R class.
 */
package app.ui;

import com.telrenor.hologramprojector.video.R;

public final class LayoutIds {
    public static final int activityMain = R.layout.activity_main;
    public static final int fragmentInfo = R.layout.fragment_info;
    public static final int fragmentVideo = R.layout.fragment_video;
    public static final int fragmentImageList = R.layout.fragment_image_list;
    public static final int fragmentGallery = R.layout.fragment_gallery;
    public static final int fragmentPlaceholder = R.layout.fragment_placeholder;
    public static final int galleryItem = R.layout.gallery_item;
}
