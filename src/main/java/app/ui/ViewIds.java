/*
 * View ids of the main screen, the video fragment and the gallery list item, taken from the
 * generated R class.
 */
package app.ui;

import com.telrenor.hologramprojector.video.R;

public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int viewPager = R.id.view_pager;
    public static final int tabs = R.id.tabs;
    public static final int actionHologram = R.id.action_hologram;
    public static final int firstVideoImage = R.id.first_video_image;
    public static final int secondVideoImage = R.id.second_video_image;
    /**
     * This points at native_ad_card, not at ad_container, which is AdLayoutIds.adContainerId.
     */
    public static final int adContainer = R.id.native_ad_card;
    public static final int itemList = R.id.item_list;
    public static final int itemButton = R.id.item_button;
    public static final int itemImage = R.id.item_image;
    public static final int itemTitle = R.id.item_title;
}
