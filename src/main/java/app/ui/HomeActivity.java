/*
 * Concrete subclass that leaves TabbedMenuActivity's tabbed screen unchanged but makes it
 * instantiable.
 */
package app.ui;

public class HomeActivity extends TabbedMenuActivity {
}
