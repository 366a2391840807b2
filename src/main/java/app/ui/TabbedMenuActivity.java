/*
 * Main tabbed screen: a ViewPager with four fragment pages kept in step with a TabLayout, plus an
 * action-bar menu and click handlers that open store listings. Ad-gated actions go through the
 * base class's runAfterInterstitial. The hologram menu item calls it directly, and video
 * thumbnails reach it through the ActionHandler that onAttachFragment gives each VideoFragment.
 * SectionsPagerAdapter maps page positions to the Info, Video, image list and Gallery fragments
 * and falls back to a placeholder. The Video and Gallery pages build their content inside try
 * blocks that report errors through AppHelper.reportError.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrenor.adlib.AdVideoActivity;
import com.telrenor.hologramprojector.video.MS;

import ads.AdFreeActivity;
import ads.AdLayoutIds;
import ads.AdResourceIds;
import ads.BannerParams;
import ads.InterstitialAdManager;
import ads.NativeAdController;
import app.ui2.AdCallback;
import app.ui2.AppHelper;
import fragments.SectionFragment;
import media.MediaUris;

public abstract class TabbedMenuActivity extends AdFreeActivity {

  /**
   * Static, so every instance shares it. VideoFragment reads it before it builds its native ad.
   */
  private static boolean showAds = true;

  private SectionsPagerAdapter sectionsAdapter;
  private ViewPager viewPager;

  /**
   * These run before onCreate, so the base class's ad, exit, rating and consent flags already hold
   * these values when the activity is created.
   */
  public TabbedMenuActivity() {
    bannerEnabled = true;
    interstitialEnabled = timedInterstitial = true;
    showNativeAd = true;
    backPressAd = exitAd = true;
    rateOnExit = true;
    showConsent = true;
  }

  /**
   * Bridges VideoFragment's ActionHandler to runAfterInterstitial by passing on the playback
   * callback unchanged.
   */
  private void runAction(AdCallback onSuccess) {
    runAfterInterstitial(onSuccess);
  }

  private void openHologramActivity() {
    Intent intent = new Intent(this, MS.class);
    // REORDER_TO_FRONT brings an MS instance that is already running to the front instead of
    // stacking a new copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    startActivity(intent);
  }

  @Override
  public void onAttachFragment(Fragment f) {
    // This runs for each VideoFragment that attaches, including ones restored after recreation, so
    // every instance gets a handler. Without it, a thumbnail tap would find actionHandler null.
    if (f instanceof VideoFragment) {
      ((VideoFragment) f).setActionHandler(action -> runAction(action));
    }
  }

  @Override
  protected void initContentView() {
    setContentView(LayoutIds.activityMain);
  }

  /**
   * Each of these handlers opens the store listing for one fixed package. Their public (View)
   * signature is the one the XML onClick attribute requires.
   */
  public void onClickVyomyEditor(View view) {
    AppHelper.openStoreListing(this, "com.telrenor.editor");
  }

  public void onClickVyomyGallery(View view) {
    AppHelper.openStoreListing(this, "com.telrenor.gallery");
  }

  public void onClickVyomyHologram(View view) {
    AppHelper.openStoreListing(this, "com.telrenor.hologramprojector");
  }

  public void onClickVyomyMirror(View view) {
    AppHelper.openStoreListing(this, "com.telrenor.instamirrorimage");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Toolbar toolbar = findViewById(ViewIds.toolbar);
    setSupportActionBar(toolbar);

    // No InterstitialAdManager is given, so every fragment factory receives a null config.
    sectionsAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), this, null);

    viewPager = findViewById(ViewIds.viewPager);
    viewPager.setAdapter(sectionsAdapter);

    TabLayout tabs = findViewById(ViewIds.tabs);
    // Two listeners keep tabs and pages in step: swiping the pager selects the matching tab, and
    // tapping a tab moves the pager.
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
    tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(MenuResources.mainMenu, menu);
    // Returning true is what makes the inflated menu appear.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the hologram item is handled here; returning true marks it consumed, and every other
    // item goes to the superclass.
    if (item.getItemId() == ViewIds.actionHologram) {
      runAfterInterstitial(() -> openHologramActivity());
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Page for positions the adapter does not map, or for when a fragment factory throws.
   */
  public static class PlaceholderFragment extends Fragment {

    public static PlaceholderFragment newInstance(int sectionNumber) {
      PlaceholderFragment fragment = new PlaceholderFragment();
      Bundle args = new Bundle();
      args.putInt("section_number", sectionNumber);
      fragment.setArguments(args);
      return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment system adds the returned view to container
      // itself.
      return inflater.inflate(LayoutIds.fragmentPlaceholder, container, false);
    }
  }

  /**
   * Page with two video thumbnails and an optional native ad. A tap hands actionHandler a callback
   * that launches AdVideoActivity with that thumbnail's URI.
   */
  public static class VideoFragment extends SectionFragment {

    /**
     * Lets the host decide when a tap's playback callback actually runs.
     */
    public interface ActionHandler {
      void handle(AdCallback onSuccess);
    }

    private ActionHandler actionHandler;
    /**
     * Created only while the native ad is being set up; onDestroy releases it if it exists.
     */
    private NativeAdController nativeAd;

    private void playFirstVideo(Uri uri) {
      AdVideoActivity.launch(context, uri);
    }

    private void onFirstImageClicked(Uri uri, View view) {
      // Playback is wrapped rather than run, so it happens only when the handler invokes the
      // callback.
      actionHandler.handle(() -> playFirstVideo(uri));
    }

    private void playSecondVideo(Uri uri) {
      AdVideoActivity.launch(context, uri);
    }

    private void onSecondImageClicked(Uri uri, View view) {
      actionHandler.handle(() -> playSecondVideo(uri));
    }

    public static VideoFragment newInstance(int sectionNumber, Context context, InterstitialAdManager config) {
      VideoFragment fragment = new VideoFragment();
      Bundle args = new Bundle();
      // The section number is stored under section_number2, a key no other fragment here uses.
      args.putInt("section_number2", sectionNumber);
      fragment.setArguments(args);
      return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
      return inflater.inflate(LayoutIds.fragmentVideo, container, false);
    }

    public void setActionHandler(ActionHandler actionHandler) {
      this.actionHandler = actionHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = super.onCreateView(inflater, container, savedInstanceState);
      // Any failure here is reported, and the view is still returned, possibly without click
      // listeners or an ad.
      try {
        ImageView firstImage = rootView.findViewById(ViewIds.firstVideoImage);
        // The name is the concatenation of five string resources. The second thumbnail's name
        // differs from this one only in its first part.
        Uri uri = MediaUris.fromName(getString(Strings.firstVideoBase) + getString(Strings.videoDirectory) + getString(Strings.videoSubdirectory) + getString(Strings.videoFileName) + getString(Strings.videoExtension), context);
        // The lambda captures this URI, so each image plays its own video.
        firstImage.setOnClickListener(view -> onFirstImageClicked(uri, view));

        ImageView secondImage = rootView.findViewById(ViewIds.secondVideoImage);
        Uri uri2 = MediaUris.fromName(getString(Strings.secondVideoBase) + getString(Strings.videoDirectory) + getString(Strings.videoSubdirectory) + getString(Strings.videoFileName) + getString(Strings.videoExtension), context);
        secondImage.setOnClickListener(view -> onSecondImageClicked(uri2, view));

        // The native ad is set up only when showAds is true and getActivity() is not null.
        if (showAds && getActivity() != null) {
          nativeAd = new NativeAdController(getActivity());
          CardView adContainer = rootView.findViewById(ViewIds.adContainer);

          BannerParams params = new BannerParams();
          params.tag = getString(Strings.nativeAdTag);
          // The ad reports itself as always ready and never auto-hides. The ad view itself is
          // built only when onShown fires.
          params.callbacks = new BannerParams.BannerCallbacks() {
            @Override
            public boolean isReadyToShow() { return true; }
            @Override
            public void onShown() {
              // If prepareAd returns false, the container is left untouched, keeping its current
              // contents and visibility.
              if (nativeAd.prepareAd()) {
                View v = nativeAd.createAdView();
                // Clearing first means a repeated onShown still leaves exactly one ad view in the
                // container.
                adContainer.removeAllViews();
                adContainer.addView(v);
                adContainer.setVisibility(View.VISIBLE);
              }
            }
            @Override
            public void onHidden() {}
            @Override
            public boolean canAutoHide() {
              return false;
            }
          };
          params.positionId = AdLayoutIds.adPosition;
          params.mode = 0;
          params.layoutId = AdResourceIds.adLayout;
          params.iconId = AdResourceIds.adIcon;
          params.textId = AdResourceIds.adText;
          params.dismissable = true;
          params.buttonStyles = new BannerParams.ButtonStyleIds() {
            @Override
            protected int getBackgroundId() { return 0; }
            @Override
            protected int getActionButtonId() { return AdLayoutIds.actionButton; }
            @Override
            protected int getPrimaryButtonId() { return AdLayoutIds.primaryButton; }
            @Override
            protected int getSecondaryButtonId() { return AdLayoutIds.secondaryButton; }
            @Override
            protected int getIconButtonId() { return AdLayoutIds.iconButton; }
            @Override
            protected int getMenuButtonId() { return AdLayoutIds.menuButton; }
            @Override
            protected int getBackButtonId() { return AdLayoutIds.backButton; }
            @Override
            protected int getRetryButtonId() { return AdLayoutIds.retryButton; }
            @Override
            protected int getDismissButtonId() { return AdLayoutIds.dismissButton; }
          };
          params.textStyles = new BannerParams.TextStyleIds() {
            @Override
            protected int getTitleTextId() { return AdLayoutIds.titleText; }
            @Override
            protected int getSubtitleTextId() { return AdLayoutIds.subtitleText; }
            @Override
            protected int getBodyTextId() { return AdLayoutIds.bodyText; }
            @Override
            protected int getCaptionTextId() { return AdLayoutIds.captionText; }
            @Override
            protected int getLinkTextId() { return AdLayoutIds.linkText; }
            @Override
            protected int getHintTextId() { return AdLayoutIds.hintText; }
            @Override
            protected int getLabelTextId() { return 0; }
            @Override
            protected int getFooterTextId() { return AdLayoutIds.footerText; }
          };
          // Settings are handed over only after every field above has been filled in.
          nativeAd.setSettings(params);
        }
      } catch (Throwable err) {
        AppHelper.reportError(err);
      }

      return rootView;
    }

    @Override
    public void onDestroy() {
      // nativeAd is still null here when showAds was false, when getActivity() was null, or when
      // an error was thrown before it was created.
      if (nativeAd != null) nativeAd.destroy();
      super.onDestroy();
    }
  }

  /**
   * Page that shows only its inflated layout; onCreateView adds nothing to what the base class
   * builds.
   */
  public static class ImageListFragment extends SectionFragment {

    public static ImageListFragment newInstance(int sectionNumber, Context context, InterstitialAdManager config) {
      ImageListFragment fragment = new ImageListFragment();
      Bundle args = new Bundle();
      // Stores the section number under section_number3.
      args.putInt("section_number3", sectionNumber);
      fragment.setArguments(args);
      return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
      return inflater.inflate(LayoutIds.fragmentImageList, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return super.onCreateView(inflater, container, savedInstanceState);
    }
  }

  /**
   * Page that fills a list with gallery items. A tap on an item's button or image opens a store
   * listing.
   */
  public static class GalleryFragment extends SectionFragment {

    private void onItemClicked(int index, View view) {
      // The package name is galleryPackagePrefix followed by the index. For example, index 7 opens
      // the prefix string with "7" appended.
      AppHelper.openStoreListing(context, getString(Strings.galleryPackagePrefix) + index);
    }

    public static GalleryFragment newInstance(int sectionNumber, Context context, InterstitialAdManager config) {
      GalleryFragment fragment = new GalleryFragment();
      Bundle args = new Bundle();
      args.putInt("section_number4", sectionNumber);
      fragment.setArguments(args);
      return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
      return inflater.inflate(LayoutIds.fragmentGallery, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Any failure is reported, and the view built so far is returned (null if none was).
      View rootView = null;
      try {
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup clientLayout = rootView.findViewById(ViewIds.itemList);
        // Indexes 1 to 13, skipping 4 and 5, give 11 items. Each index i picks the title resource
        // named galleryTitlePrefix + i and the drawable named galleryImagePrefix + i.
        for (int i = 1; i <= 13; ++i) {
          if (i == 4 || i == 5) continue;

          // Inflated with no parent; addView below attaches it to the list.
          View view = inflater.inflate(LayoutIds.galleryItem, null);
          Button button = view.findViewById(ViewIds.itemButton);
          String name = getString(Strings.galleryTitlePrefix) + i;
          String title = AppHelper.getStringByName(context, name);
          String fullName = "Sample 3D " + title;
          // j copies i because the click lambdas can capture only an effectively final variable,
          // and each item needs its own index.
          int j = i;
          button.setOnClickListener(clicked -> onItemClicked(j, clicked));

          ImageView image = view.findViewById(ViewIds.itemImage);
          image.setImageResource(AppHelper.getDrawableId(context, getString(Strings.galleryImagePrefix) + i));
          // The image and the button share one handler and one index, so either tap opens the same
          // listing.
          image.setOnClickListener(clicked -> onItemClicked(j, clicked));

          TextView textView = view.findViewById(ViewIds.itemTitle);
          textView.setText(fullName);

          clientLayout.addView(view);
        }
      } catch (Throwable ex) {
        AppHelper.reportError(ex);
      }
      return rootView;
    }
  }

  public static class InfoFragment extends SectionFragment {

    public static InfoFragment newInstance(int sectionNumber, Context context, InterstitialAdManager config) {
      InfoFragment fragment = new InfoFragment();
      Bundle args = new Bundle();
      // Stores the section number under section_number1.
      args.putInt("section_number1", sectionNumber);
      fragment.setArguments(args);
      return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
      return inflater.inflate(LayoutIds.fragmentInfo, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return super.onCreateView(inflater, container, savedInstanceState);
    }
  }

  /**
   * Inner class that keeps the context and config it is given and passes both to every fragment
   * factory.
   */
  public class SectionsPagerAdapter extends FragmentPagerAdapter {

    Context context;
    InterstitialAdManager config;

    public SectionsPagerAdapter(FragmentManager fm, Context context, InterstitialAdManager config) {
      super(fm);
      this.context = context;
      this.config = config;
    }

    @Override
    public Fragment getItem(int position) {
      try {
        if (position == 0) {
          return InfoFragment.newInstance(position + 1, context, config);
        } else if (position == 1) {
          return VideoFragment.newInstance(position + 1, context, config);
        } else if (position == 2) {
          return ImageListFragment.newInstance(position + 1, context, config);
        } else if (position == 3) {
          return GalleryFragment.newInstance(position + 1, context, config);
        }
      } catch (Throwable ex) {
      }
      // Reached for an unmapped position or when a factory throws. For example, position 5 gives a
      // placeholder with section number 6.
      return PlaceholderFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
      // This must equal the number of real pages handled in getItem.
      return 4;
    }
  }
}
