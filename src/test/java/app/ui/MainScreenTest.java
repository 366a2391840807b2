/*
 * Robolectric tests of the screen started as M: the toolbar, the four tabs kept in step with the
 * ViewPager, and the video page's pictures and native ad card. They also cover the gallery page's
 * eleven entries, the hologram menu item and buttons that open store listings. Pages are reached
 * through page(), which finds a page's fragment under the android:switcher tag built from the
 * pager ID and the position.
 */
package app.ui;

import static com.telrenor.hologramprojector.video.Launch.advance;
import static com.telrenor.hologramprojector.video.Launch.idle;
import static com.telrenor.hologramprojector.video.Launch.next;
import static com.telrenor.hologramprojector.video.Launch.start;
import static com.telrenor.hologramprojector.video.Launch.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrenor.adlib.AdVideoActivity;
import com.telrenor.hologramprojector.video.Launch;
import com.telrenor.hologramprojector.video.M;
import com.telrenor.hologramprojector.video.MS;
import com.telrenor.hologramprojector.video.R;

import config.AdConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public Launch app = new Launch();

    /** Swipes to the page and gives its view. */
    public static View page(M main, int position) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        // Running the looper lets the pager attach the page's fragment before it is looked up.
        idle();
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    @Test
    public void toolbarTabsAndPagerAreLinkedBothWays() {
        M main = start(M.class);
        assertNotNull(main.getSupportActionBar());
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idle();
        assertEquals(2, tabs.getSelectedTabPosition());
        tabs.getTabAt(3).select();
        idle();
        assertEquals(3, pager.getCurrentItem());
        // Positions past the four pages still give a PlaceholderFragment.
        assertTrue(((TabbedMenuActivity.SectionsPagerAdapter) pager.getAdapter()).getItem(4)
                instanceof TabbedMenuActivity.PlaceholderFragment);
    }

    @Test
    public void videoPictureRunsTheInterstitialThenPlaysThatVideo() {
        M main = start(M.class);
        View video = page(main, 1);
        // Passing the interval ensures the tap shows an interstitial before the video starts.
        advance(AdConfig.interstitialInterval + 1);
        ShadowLog.clear();
        video.findViewById(R.id.second_video_image).performClick();
        idle();
        Intent play = started();
        assertEquals(AdVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Uri.parse("android.resource://" + main.getPackageName() + "/raw/hologram_two_clip_video"), play.getData());
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("ad_network=ADMOB"));
        // The named raw resource must exist for that URI to play.
        assertNotNull(main.getResources().openRawResource(R.raw.hologram_two_clip_video));
    }

    @Test
    public void nativeAdIsDrawnIntoTheVideoCard() {
        M main = start(M.class);
        CardView card = page(main, 1).findViewById(R.id.native_ad_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertNotNull(card.findViewById(R.id.ad_title));
    }

    @Test
    public void galleryShowsElevenSamplesThatOpenTheirListing() {
        M main = start(M.class);
        ViewGroup list = page(main, 3).findViewById(R.id.item_list);
        // Eleven entries are expected in the list.
        assertEquals(11, list.getChildCount());
        // The child at index 4 carries the title and the listing checked below.
        View seventh = list.getChildAt(4);
        assertEquals("Sample 3D Flower", ((TextView) seventh.findViewById(R.id.item_title)).getText().toString());
        seventh.findViewById(R.id.item_button).performClick();
        assertEquals("market://details?id=com.telrenor.hologram.sample7", started().getData().toString());
    }

    @Test
    public void hologramMenuItemOpensMsAfterTheAdStep() {
        M main = start(M.class);
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The toolbar menu is expected to hold an item with ID 100 as well.
        assertNotNull(menu.findItem(100));
        menu.performIdentifierAction(R.id.action_hologram, 0);
        idle();
        // next(MS.class) gives the activity started after the ad step, and its more_apps_editor
        // must be on screen.
        assertTrue(next(MS.class).findViewById(R.id.more_apps_editor).isShown());
    }

    @Test
    public void infoButtonsOpenTheirListings() {
        // The fourth child of the first page and the fallback button each open a store listing,
        // and neither click finishes the activity.
        M main = start(M.class);
        ((ViewGroup) page(main, 0)).getChildAt(3).performClick();
        assertEquals("market://details?id=com.telrenor.instamirrorimage", started().getData().toString());
        main.findViewById(R.id.fallback_button).performClick();
        assertEquals("market://details?id=com.telrenor.hologramprojector", started().getData().toString());
        assertFalse(main.isFinishing());
    }
}
