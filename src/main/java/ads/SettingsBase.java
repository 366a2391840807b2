/*
 * A plain platform Activity whose whole screen is one fragment placed in the root content view.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;

import app.ui.ThemedActivity;

/**
 * Hosts the ThemedActivity preferences (rate us, share).
 */
public class SettingsBase extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the FragmentManager restores the fragment already added, so it is added
        // only on a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ThemedActivity())
                    .commit();
        }
    }
}
