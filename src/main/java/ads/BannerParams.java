/*
 * A mutable holder for one native ad's settings. Every field is public, and most start from
 * AdLayoutIds, AdLayouts or AdResourceIds, so a caller sets only what differs.
 * BannerController.showBanner replaces callbacks with its own before it prepares the ad. Two
 * nested abstract classes supply style resource ids through getters, and AdViewIds keeps a
 * separate set of asset view ids for each native layout.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

/**
 * Settings of one native ad. mode is its network (0 AdMob, otherwise Audience Network) and tag
 * its ad unit or placement id; the ad is drawn into the positionId view of the layoutId layout.
 */
public class BannerParams {
    public String tag;
    public int mode;
    public String label;
    public ViewGroup container;
    public int layoutId = AdResourceIds.adLayout;
    public int positionId = AdLayoutIds.adPosition;
    public int iconId = AdResourceIds.adIcon;
    public int textId = AdResourceIds.adText;
    public boolean dismissable;
    public ButtonStyleIds buttonStyles;
    public TextStyleIds textStyles;
    /**
     * BannerController.showBanner sets this. Its isReadyToShow follows the controller's visible
     * flag, and its onShown clears the container and adds the ad view.
     */
    public BannerCallbacks callbacks;

    public boolean inlineMode;
    public boolean reloadOnClick;
    public View adView;
    public int adChoicesPlacement;
    public int admobLayoutId = AdLayouts.admobNative;
    public int facebookLayoutId = AdLayouts.facebookNative;
    public int clickPanelId = AdLayoutIds.clickPanel;
    /**
     * These are final, so each BannerParams owns its own two AdViewIds, but the ids inside them
     * stay writable.
     */
    public final AdViewIds admobViews = new AdViewIds();
    public final AdViewIds facebookViews = new AdViewIds();

    /**
     * isWaiting and clearWaiting have defaults, so an implementation such as BannerController's
     * needs only the other four methods.
     */
    public interface BannerCallbacks {
        boolean isReadyToShow();

        void onShown();

        void onHidden();

        boolean canAutoHide();

        default boolean isWaiting() {
            return false;
        }

        default void clearWaiting() {
        }
    }

    /**
     * Subclasses return resource ids. The getters are protected, so only this package and
     * subclasses can call them.
     */
    public abstract static class ButtonStyleIds {
        protected abstract int getBackgroundId();
        protected abstract int getActionButtonId();
        protected abstract int getPrimaryButtonId();
        protected abstract int getSecondaryButtonId();
        protected abstract int getIconButtonId();
        protected abstract int getMenuButtonId();
        protected abstract int getBackButtonId();
        protected abstract int getRetryButtonId();
        protected abstract int getDismissButtonId();
    }

    public abstract static class TextStyleIds {
        protected abstract int getTitleTextId();
        protected abstract int getSubtitleTextId();
        protected abstract int getBodyTextId();
        protected abstract int getCaptionTextId();
        protected abstract int getLinkTextId();
        protected abstract int getHintTextId();
        protected abstract int getLabelTextId();
        protected abstract int getFooterTextId();
    }

    /**
     * The asset views of the native ad layouts; 0 where a layout lacks that view.
     */
    public static class AdViewIds {
        public int headlineId = AdLayoutIds.titleText;
        public int advertiserNameId = AdLayoutIds.titleText;
        public int bodyId = AdResourceIds.adText;
        public int callToActionId = AdLayoutIds.actionButton;
        public int iconId = AdResourceIds.adIcon;
        public int adChoicesId = AdLayoutIds.adChoices;
        public int mediaId;
        public int priceId;
        public int starRatingId;
        public int storeId;
        public int advertiserId;
        public int socialContextId;
        public int sponsoredLabelId;
    }
}
