package app.ui;

public final class MenuResources {
	
	/**
	 * A fixed resource id used to inflate the options menu. It must match the app's resources.
	 */
	public static final int mainMenu = 2131558401;
}
