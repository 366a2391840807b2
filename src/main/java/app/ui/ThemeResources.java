package app.ui;

public final class ThemeResources {

	/**
	 * A fixed resource id that ThemedActivity returns as its preferences XML.
	 */
	public static final int appTheme = 2131951619;
}
