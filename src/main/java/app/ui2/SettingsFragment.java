/*
 * Base class for preference screens. It inflates the XML resource named by a subclass and wires
 * two shared entries: "rate us" opens the store listing and "share" sends the app link. A subclass
 * supplies getPreferencesXml, and its XML must contain both keys.
 */
package app.ui2;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

/**
 * Base fragment for settings screens.
 */
public abstract class SettingsFragment extends PreferenceFragment {

    /**
     * Preference key for app rating.
     */
    protected static final String PREF_RATE_US = "rateus";

    /**
     * Preference key for app link sharing.
     */
    protected static final String PREF_SHARE = "share_app_link";

    /**
     * Returning true reports the click as handled.
     */
    private boolean onRateClicked(Preference preference) {
        openStore();
        return true;
    }

    private boolean onShareClicked(Preference preference) {
        AppHelper.shareApp(getActivity());
        return true;
    }

    /**
     * Opens app store listing.
     */
    protected void openStore() {
        AppHelper.openStoreListing(getActivity(), getActivity().getPackageName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Preferences must be inflated before findPreference runs. findPreference returns null if
        // the XML lacks either key, and setOnPreferenceClickListener then fails.
        addPreferencesFromResource(getPreferencesXml());
        Preference pref = getPreferenceManager().findPreference(PREF_RATE_US);
        pref.setOnPreferenceClickListener(preference -> onRateClicked(preference));

        pref = getPreferenceManager().findPreference(PREF_SHARE);
        pref.setOnPreferenceClickListener(preference -> onShareClicked(preference));
    }

    protected abstract int getPreferencesXml();
}
