/*
 * Re-exports the permission-related string resource IDs as named constants, so code in this
 * package can use them without importing the generated R class.
 */
package permissions;

import com.telrenor.hologramprojector.video.R;

public final class StringIds {
    public static final int mediaLegacyPermission = R.string.permission_media_legacy;
    public static final int storagePermission = R.string.permission_storage;
    public static final int mediaImagesPermission = R.string.permission_media_images;
    public static final int mediaVideoPermission = R.string.permission_media_video;
    public static final int permissionRationale = R.string.permission_rationale;
}
