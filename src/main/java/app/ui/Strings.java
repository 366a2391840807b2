/*
 * String resource ids for the permission prompt, video path parts, the native ad tag and the
 * gallery prefixes. Each field is an id, not text, so the text comes from Resources at runtime.
 */
package app.ui;

import com.telrenor.hologramprojector.video.R;

public final class Strings {
    public static final int permissionTitle = R.string.permission_title;
    public static final int permissionMessage = R.string.permission_message;
    public static final int permissionButton = R.string.permission_button;
    public static final int firstVideoBase = R.string.video_one_base;
    public static final int secondVideoBase = R.string.video_two_base;
    /**
     * Directory, subdirectory, file name and extension are kept as separate resources.
     */
    public static final int videoDirectory = R.string.video_directory;
    public static final int videoSubdirectory = R.string.video_subdirectory;
    public static final int videoFileName = R.string.video_file_name;
    public static final int videoExtension = R.string.video_extension;
    public static final int nativeAdTag = R.string.native_ad_tag;
    public static final int galleryPackagePrefix = R.string.gallery_package_prefix;
    public static final int galleryTitlePrefix = R.string.gallery_title_prefix;
    public static final int galleryImagePrefix = R.string.gallery_image_prefix;
}
