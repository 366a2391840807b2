/*
 * Constants that name the view ids inside the ad layouts, taken from the app's generated R class.
 * BannerParams and its AdViewIds read several of them as defaults.
 */
package ads;

import com.telrenor.hologramprojector.video.R;

public final class AdLayoutIds {
    public static final int adContainerId = R.id.ad_container;
    public static final int fallbackButtonId = R.id.fallback_button;
    /**
     * BannerParams.positionId defaults to this id.
     */
    public static final int adPosition = R.id.ad_position;
    public static final int clickPanel = R.id.ad_click_panel;
    public static final int adChoices = R.id.ad_choices;
    public static final int actionButton = R.id.ad_action;
    public static final int primaryButton = R.id.ad_primary_button;
    public static final int secondaryButton = R.id.ad_secondary_button;
    public static final int iconButton = R.id.ad_icon_button;
    public static final int menuButton = R.id.ad_menu_button;
    public static final int backButton = R.id.ad_back_button;
    public static final int retryButton = R.id.ad_retry_button;
    public static final int dismissButton = R.id.ad_dismiss_button;
    /**
     * AdViewIds uses this one id for both headlineId and advertiserNameId by default.
     */
    public static final int titleText = R.id.ad_title;
    public static final int subtitleText = R.id.ad_subtitle;
    /**
     * This is the same R.id.ad_body as AdResourceIds.adText, so both names point at one view id.
     */
    public static final int bodyText = R.id.ad_body;
    public static final int captionText = R.id.ad_caption;
    public static final int linkText = R.id.ad_link;
    public static final int hintText = R.id.ad_hint;
    public static final int footerText = R.id.ad_footer;
}
