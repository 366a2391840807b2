/*
 * Names the about and more_apps layout resource IDs as constants.
 */
package ui;

import com.telrenor.hologramprojector.video.R;

public final class Layouts {
    public static final int ABOUT = R.layout.about;
    public static final int MORE_APPS = R.layout.more_apps;
}
