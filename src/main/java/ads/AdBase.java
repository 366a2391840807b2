package ads;

import app.ui.BaseAdActivity;

/**
 * The splash with the app-open ad; adds nothing to BaseAdActivity.
 */
public class AdBase extends BaseAdActivity {
}
