package app.ui;

import app.ui2.SettingsFragment;

public class ThemedActivity extends SettingsFragment {

  /**
   * Returns the resource id in ThemeResources.preferencesXml as the preferences XML.
   */
  @Override
  protected int getPreferencesXml() {
    return ThemeResources.preferencesXml;
  }
}
