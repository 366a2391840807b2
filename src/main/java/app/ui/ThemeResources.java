/*
 * Holds the preferences XML resource id that ThemedActivity returns from getPreferencesXml.
 */
package app.ui;

import com.telrenor.hologramprojector.video.R;

public final class ThemeResources {

	public static final int preferencesXml = R.xml.preferences;
}
