/*
 * Holds the menu resource id that TabbedMenuActivity inflates into its action bar.
 */
package app.ui;

import com.telrenor.hologramprojector.video.R;

public final class MenuResources {
	
	public static final int mainMenu = R.menu.main_menu;
}
