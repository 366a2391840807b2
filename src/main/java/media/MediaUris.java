package media;

import android.content.Context;
import android.net.Uri;

public final class MediaUris {

    /**
     * The Uri of the app's own video (a raw resource) of that name.
     */
    public static Uri fromName(String name, Context context) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + name);
    }
}
