/*
 * Abstract activity base that ties banner and interstitial ads from AdMob, Facebook and Unity to
 * the activity lifecycle. onCreate lets the subclass build its layout, binds the ad container and
 * fallback button, and sets network flags from AdConfig.interstitialNetworks. It then posts
 * refreshAds to the main-thread handler, which sets up the banner and preloads interstitials. Show
 * requests go through tryShowInterstitial, which applies the enabled, blocked and interval checks,
 * and then tryShowAd, which tries up to three networks in the order the code gives and can end in
 * a native dialog. Retries are fixed Runnable fields on the shared handler so they can be
 * cancelled, and onDestroy cancels them and clears the handler.
 */
package ads;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AbstractAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;


import app.ui2.AdCallback;
import app.ui2.AppHelper;
import app.ui2.RatePrompt;
import app.ui2.Response;

import config.AdConfig;
import config.AnalyticsLogger;

public abstract class BaseAdActivity2  extends AppCompatActivity {

    /**
     * Feature switches read by refreshAds, tryShowInterstitial, onStart and onBackPressed. They
     * start false, so a subclass has to turn on the ones it wants. Because refreshAds is posted
     * rather than called directly, a flag set right after super.onCreate still takes effect.
     */
    protected boolean bannerEnabled = false;
    protected boolean interstitialEnabled = false;
    protected boolean timedInterstitial = false;
    protected boolean admobEnabled = false;
    protected boolean fbEnabled = false;
    protected boolean unityEnabled = false;
    protected boolean bannerPending = false;
    /**
     * While true, the fallback button is visible until a banner loads, and it becomes visible
     * again when a Facebook banner fails or a Unity banner unloads.
     */
    protected boolean showFallbackButton = true;
    /**
     * Reset to false in onCreate. While it is true, tryShowInterstitial refuses to show and
     * refreshAds skips preloading interstitials.
     */
    protected boolean interstitialBlocked;
    protected boolean backPressAd = false;
    /**
     * Chooses what onAdDismissed does after a back-press ad. When true it shows a toast and stays
     * on screen. When false it performs the normal back action.
     */
    protected boolean exitAd = false;
    /**
     * When a back press shows no ad, this lets onBackPressed try the rate prompt.
     */
    protected boolean rateOnExit = false;
    /**
     * Used only in refreshAds, where, like backPressAd, it asks for the native banner to be
     * prepared when AdConfig.backAdMode is above 0.
     */
    protected boolean backAdEnabled = false;
    /**
     * Set by each network's load callback and cleared by the Facebook error and Unity unload
     * callbacks.
     */
    protected boolean bannerLoaded;

    protected Button fallbackButton;
    protected Context context;
    /**
     * Banner views, one per network. Each stays null until its init method or the Unity load
     * callback sets it, and the init methods return early when their view already exists.
     */
    protected com.google.android.gms.ads.AdView admobView;
    protected AdView fbAdView;
    protected View unityBannerView;
    protected FrameLayout adContainer;
    /**
     * Wall-clock time of the last onStop. It is zero until the first stop, which makes onStart
     * skip the refresh on the first start.
     */
    private long lastStopTime;

    private BannerController bannerController;
    private InterstitialAdManager admobInterstitial;
    private InterstitialAdController fbInterstitial;
    private UnityAdsManager unityAds;
    /**
     * Zero at start, so the interval check in canShowInterstitialNow passes at once unless
     * markFirstLaunch has stamped the current time.
     */
    public long lastInterstitialTime;
    /**
     * Time of the last back press handled while backPressAd is on. A further press within 10
     * seconds skips the ad and goes back directly.
     */
    private long lastBackPressTime;
    /**
     * Guards the single Unity banner listener registration. The unload callback clears it, so the
     * next initUnityBanner registers the listener again.
     */
    protected boolean unityListenerSet;
    /**
     * Main-thread handler for all posted and retried work. onDestroy sets it to null, and after
     * that postToHandler, postDelayedToHandler and cancelTask do nothing.
     */
    protected Handler handler;

    /**
     * Called from onCreate before any view lookup. It has to set the content view so that the ad
     * container and fallback button can be found by id.
     */
    protected abstract void setupLayout();

    public BaseAdActivity2() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setupLayout();
        // binding views
        adContainer = findViewById(AdLayoutIds.adContainerId);
        // The fallback button may be missing from the layout, and every later use checks it for
        // null. It starts visible and is hidden once a banner loads.
        fallbackButton = findViewById(AdLayoutIds.fallbackButtonId);
        if (showFallbackButton && (fallbackButton != null)) {
            fallbackButton.setVisibility(View.VISIBLE);
        }

        // Cleared on every create, so an instance starts with interstitials allowed.
        interstitialBlocked = false;

        // Sets the network flags and builds the controllers. The actual ad loading is posted, so
        // it runs after onCreate returns.
        initAds();
    }

    /**
     * Used instead of a network banner when AdConfig.nativeBannerMode is 1. It asks the banner
     * controller to show mode 0 with the native banner tag inside adContainer.
     */
    private void showNativeBanner() {
        BannerParams bannerParams = new BannerParams();
        bannerParams.mode = 0;
        bannerParams.tag = getNativeTag();
        bannerParams.container = adContainer;
        bannerController.showBanner(bannerParams);
    }

    /**
     * Initializes the Unity SDK on every call but registers the banner listener only once, then
     * requests a banner. A load error schedules unityLoadTask after bannerRetryDelay. A loaded
     * view is added to the bottom of adContainer.
     */
    private void initUnityBanner() {
        unityAds.init(this, AdConfig.unityGameId);

        if (unityListenerSet) {
            return;
        }
        unityListenerSet = true;

        UnityBanners.setBannerListener(new IUnityBannerListener() {
            @Override
            public void onUnityBannerClick(String s) {
            }

            @Override
            public void onUnityBannerError(String s) {
                // Retries through the shared fixed task, so loadUnityBanner cancels any earlier
                // queued attempt before it loads again.
                postDelayedToHandler(unityLoadTask, AdConfig.bannerRetryDelay);
            }

            @Override
            public void onUnityBannerHide(String s) {
            }

            @Override
            public void onUnityBannerLoaded(String s, View view) {
                // Marks the banner as present and hides the fallback button before the new view is
                // attached.
                bannerLoaded = true;
                if (showFallbackButton && (fallbackButton != null)) {
                    fallbackButton.setVisibility(View.GONE);
                }

                unityBannerView = view;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adContainer.addView(unityBannerView, params);
            }

            @Override
            public void onUnityBannerShow(String s) {
            }

            @Override
            public void onUnityBannerUnloaded(String s) {
                // Clearing the guard makes the next initUnityBanner install the listener again.
                unityListenerSet = false;
                bannerLoaded = false;
                if (showFallbackButton && (fallbackButton != null)) {
                    fallbackButton.setVisibility(View.VISIBLE);
                }

                unityBannerView = null;
            }
        });

        // Runs whether or not the listener was already set, so a repeated setup still requests a
        // fresh banner.
        loadUnityBanner();
    }

    /**
     * Sets which interstitial SDKs refreshAds preloads and onStart reloads. tryShowAd reads the
     * code itself to choose the order. For example, 101 enables all three, and tryShowAd tries
     * AdMob (its default first choice), then Facebook, then Unity. A code not listed falls to the
     * default and enables AdMob only.
     */
    private void initAds() {
        // network codes list the networks in fallback order: 1 AdMob, 2 Facebook, 3 Unity (0 is AdMob)
        switch (AdConfig.interstitialNetworks) {
            case 0:
            case 1:
                admobEnabled = true;
                break;
            case 2:
                fbEnabled = true;
                break;
            case 3:
                unityEnabled = true;
                break;
            case 11:
            case 21:
                admobEnabled = true;
                fbEnabled = true;
                break;
            case 12:
            case 31:
                admobEnabled = true;
                unityEnabled = true;
                break;
            case 22:
            case 32:
                fbEnabled = true;
                unityEnabled = true;
                break;
            case 101:
            case 102:
            case 201:
            case 202:
            case 301:
            case 302:
                admobEnabled = true;
                fbEnabled = true;
                unityEnabled = true;
                break;
            default:
                admobEnabled = true;
        }

        // New controllers are made on each create, and all of them exist before refreshAds runs
        // because that call is posted.
        bannerController = new BannerController(this);
        admobInterstitial = new InterstitialAdManager();
        fbInterstitial = new InterstitialAdController();
        unityAds = new UnityAdsManager();

        unityListenerSet = false;

        // With firstInterstitialDelay at 0 this stamps the current time, so the first timed
        // interstitial waits a full interval. startAds then posts refreshAds.
        markFirstLaunch();
        startAds();
    }

    /**
     * Subclasses may override these getters. By default each one returns the matching AdConfig
     * value.
     */
    protected String getBannerAdUnitId() {
        return AdConfig.admobBannerId;
    }

    protected String getBannerLabel() {
        return AdConfig.bannerLabel;
    }

    protected String getAdmobInterstitialId() {
        return AdConfig.admobInterstitialId;
    }

    protected String getTag() {
        return AdConfig.nativeTag;
    }

    protected String getNativeTag() {
        return AdConfig.nativeBannerTag;
    }

    /**
     * Called from onStop. Only the AdMob view has a pause call here.
     */
    private void pauseBanner() {
        if (admobView != null) {
            admobView.pause();
        }
    }

    /**
     * Removes and destroys only the banner of the network selected by AdConfig.bannerNetwork: 0 is
     * AdMob, 1 is Facebook and any other value is Unity. Any exception is passed to
     * AppHelper.reportError instead of being thrown.
     */
    private void destroyBanners() {
        try {
            switch (AdConfig.bannerNetwork) {
                case 0:
                    if (admobView != null) {
                        adContainer.removeView(admobView);
                        admobView.destroy();
                        admobView = null;
                    }
                    break;
                case 1:
                    if (fbAdView != null) {
                        adContainer.removeView(fbAdView);
                        fbAdView.destroy();
                        fbAdView = null;
                    }
                    break;
                default:
                    if (unityBannerView != null) {
                        adContainer.removeView(unityBannerView);
                        UnityBanners.destroy();
                    }
                    break;
            }
        } catch (Throwable e) {
            AppHelper.reportError(e);
        }
    }

    protected void resumeBanner() {
        if (admobView != null) {
            admobView.resume();
        }
    }

    private void runSetup() {
        setupBanner();
    }

    private void runUnityLoad() {
        loadUnityBanner();
    }

    private void runFbLoad() {
        loadFbBanner();
    }

    private void runAdmobLoad() {
        loadAdmobBanner();
    }

    /**
     * Each retry is a fixed Runnable field, so removeCallbacks can match the exact instance that
     * was posted. A new method reference created at each post could not be removed this way.
     */
    private Runnable setupTask = this::runSetup;

    private Runnable unityLoadTask = this::runUnityLoad;

    private Runnable fbLoadTask = this::runFbLoad;

    private Runnable admobLoadTask = this::runAdmobLoad;

    /**
     * Returns if an AdMob banner already exists. Otherwise it builds one sized by getAdSize,
     * anchors it to the bottom of adContainer, hides the fallback button when it loads, and starts
     * the first load.
     */
    protected void initAdmobBanner() {
        if (admobView != null) {
            return;
        }

        // Computed before the view is created because the size is set on the view before the ad
        // unit id and before it is added.
        com.google.android.gms.ads.AdSize adSize = getAdSize();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        admobView = new com.google.android.gms.ads.AdView(this);
        admobView.setLayoutParams(params);
        admobView.setAdSize(adSize);
        admobView.setAdUnitId(getBannerAdUnitId());
        adContainer.addView(admobView, params);

        // Only the loaded event is handled. A failed load leaves bannerLoaded unchanged and the
        // fallback button visible.
        AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerLoaded = true;
                if (showFallbackButton && (fallbackButton != null)) {
                    fallbackButton.setVisibility(View.GONE);
                }
            }
        };
        admobView.setAdListener(listener);

        loadAdmobBanner();
    }

    /**
     * Cancels any queued setup retry first, so at most one stays pending. nativeBannerMode 1 takes
     * priority over the network choice. Network 1 is Facebook, 2 is Unity, and anything else is
     * AdMob. Any exception is reported and setup is tried again after bannerRetryDelay.
     */
    protected void setupBanner() {
        try {
            cancelTask(setupTask);

            if (AdConfig.nativeBannerMode == 1) {
                showNativeBanner();
                return;
            }

            switch (AdConfig.bannerNetwork) {
                case 1:
                    initFbBanner();
                    break;
                case 2:
                    initUnityBanner();
                    break;
                default:
                    initAdmobBanner();
                    break;
            }
        } catch (Throwable e) {
            AppHelper.reportError(e);
            postDelayedToHandler(setupTask, AdConfig.bannerRetryDelay);
        }
    }

    /**
     * Returns if a Facebook banner exists. Otherwise it also initializes the Facebook
     * interstitial, then places a fixed 50-height banner at the bottom of adContainer and loads
     * it.
     */
    protected void initFbBanner() {
        if (fbAdView != null) {
            return;
        }

        fbInterstitial.init(this, AdConfig.fbInterstitialId);

        AdSize size = AdSize.BANNER_HEIGHT_50;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        fbAdView = new AdView(this, AdConfig.fbBannerId, size);
        adContainer.addView(fbAdView, params);

        loadFbBanner();
    }

    /**
     * Width in dp is pixels divided by density, truncated: 1080 px at density 2.75 gives 392. An
     * adaptiveBanner of 0 skips this and uses AdSize.BANNER.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        if (AdConfig.adaptiveBanner == 0) {
            return com.google.android.gms.ads.AdSize.BANNER;
        }

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Anchored adaptive size for the current orientation. onConfigurationChanged destroys and
        // rebuilds the banner, so this is computed again for the new width.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Cancels any queued AdMob retry and does nothing when ads are removed or no view exists yet.
     * Only an exception thrown by loadAd schedules a retry, after bannerRetryDelay.
     */
    private void loadAdmobBanner() {
        cancelTask(admobLoadTask);

        if (BaseAdActivity.isAdsRemoved()) return;

        if (admobView == null) {
            return;
        }

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            admobView.loadAd(adRequest);
        } catch (Throwable e) {
            postDelayedToHandler(admobLoadTask, AdConfig.bannerRetryDelay);
        }
    }

    /**
     * Cancels any queued Facebook retry, then loads with a new listener on each attempt. Network,
     * server and internal errors retry after bannerRetryDelay. No-fill and too-frequent errors
     * wait five times as long, so with a delay of 30000 ms the next try is 150000 ms later. Other
     * error codes stop retrying.
     */
    private void loadFbBanner() {
        cancelTask(fbLoadTask);

        if (BaseAdActivity.isAdsRemoved()) return;

        try {
            if (fbAdView == null) {
                return;
            }

            AbstractAdListener listener = new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    bannerLoaded = true;
                    if (showFallbackButton && (fallbackButton != null)) {
                        fallbackButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // Shows the fallback button again, since a failed load leaves no banner to
                    // cover it.
                    bannerLoaded = false;
                    if (showFallbackButton && (fallbackButton != null)) {
                        fallbackButton.setVisibility(View.VISIBLE);
                    }

                    switch (error.getErrorCode()) {
                        case AdError.NETWORK_ERROR_CODE:
                        case AdError.SERVER_ERROR_CODE:
                        case AdError.INTERNAL_ERROR_CODE:
                            postDelayedToHandler(fbLoadTask, AdConfig.bannerRetryDelay);
                            break;
                        case AdError.NO_FILL_ERROR_CODE:
                        case AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE:
                            postDelayedToHandler(fbLoadTask, AdConfig.bannerRetryDelay * 5L);
                            break;
                    }
                }
            };

            fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(listener).build());
        } catch (Throwable e) {
            postDelayedToHandler(fbLoadTask, AdConfig.bannerRetryDelay);
        }
    }

    /**
     * Cancels any queued Unity retry so at most one stays pending, then requests a banner. The
     * result arrives in the listener installed by initUnityBanner.
     */
    private void loadUnityBanner() {
        cancelTask(unityLoadTask);
        UnityBanners.loadBanner(this, AdConfig.unityBannerId);
    }

    /**
     * The comparison is strict. With lastInterstitialTime 1000 and an interval of 60000, this is
     * true only from time 61001 on. With the initial value 0, it is true right away.
     */
    public boolean canShowInterstitialNow() {
        long time = System.currentTimeMillis();
        return (lastInterstitialTime + AdConfig.interstitialInterval) < time;
    }

    public void markInterstitialShown() {
        lastInterstitialTime = System.currentTimeMillis();
    }

    /**
     * Stamps the interval clock only when firstInterstitialDelay is 0 and otherwise does nothing.
     * It also runs after each interstitial or native-dialog completion, so in that setting every
     * shown ad restarts the interval.
     */
    public void markFirstLaunch() {
        if (AdConfig.firstInterstitialDelay == 0) {
            markInterstitialShown();
        }
    }

    /**
     * The checks run in this order: ads removed, interstitials disabled, interstitials blocked. In
     * timed mode the interval has to have passed, and the time is stamped only when an ad actually
     * displays. Untimed mode shows without stamping the time.
     */
    private boolean tryShowInterstitial(AdCallback callback) {
        if (BaseAdActivity.isAdsRemoved()) return false;
        if (!interstitialEnabled) return false;
        if (interstitialBlocked) return false;

        if (timedInterstitial) {
            boolean can = canShowInterstitialNow();
            if (can) {
                if (tryShowAd(callback)) {
                    markInterstitialShown();
                    return true;
                }
            }

            return false;
        }

        return tryShowAd(callback);
    }

    /**
     * Walks up to three network passes chosen by AdConfig.interstitialNetworks and stops at the
     * first display. For example, 302 tries Unity, then Facebook, then AdMob, and 12 tries AdMob
     * and then Unity. When nothing displays and nativeFallback is 1, it tries the native dialog.
     * Every call logs one ad_count event.
     */
    private boolean tryShowAd(AdCallback callback) {
        if (BaseAdActivity.isAdsRemoved()) return false;
        boolean displayed = false;
        // This starting value is never logged, because logAdCount reports NO_AD whenever displayed
        // is false.
        String network = "UNITY";
        // primary
        switch (AdConfig.interstitialNetworks) {
            case 2:
            case 21:
            case 22:
            case 201:
            case 202:
                displayed = fbInterstitial.show(this, AdConfig.fbInterstitialId, callback);
                if (displayed) {
                    network = "FB";
                }
                break;
            case 3:
            case 31:
            case 32:
            case 301:
            case 302:
                displayed = unityAds.showAd(this, AdConfig.unityInterstitialId, AdConfig.unityGameId, callback);
                if (displayed) {
                    network = "UNITY";
                }
                break;
            default:
                displayed = admobInterstitial.showAd(this, getAdmobInterstitialId(), callback);
                if (displayed) {
                    network = "ADMOB";
                }
        }

        // Codes with no entry here, such as 0, 1, 2 and 3, have no second choice.
        if (!displayed) {
            // secondary
            switch (AdConfig.interstitialNetworks) {
                case 11:
                case 32:
                case 101:
                case 302:
                    displayed = fbInterstitial.show(this, AdConfig.fbInterstitialId, callback);
                    if (displayed) {
                        network = "FB";
                    }
                    break;
                case 21:
                case 31:
                case 201:
                case 301:
                    displayed = admobInterstitial.showAd(this, getAdmobInterstitialId(), callback);
                    if (displayed) {
                        network = "ADMOB";
                    }
                    break;
                case 12:
                case 22:
                case 102:
                case 202:
                    displayed = unityAds.showAd(this, AdConfig.unityInterstitialId, AdConfig.unityGameId, callback);
                    if (displayed) {
                        network = "UNITY";
                    }
                    break;
            }
        }

        // Only the six three-digit codes have a third choice.
        if (!displayed) {
            // tertiary
            switch (AdConfig.interstitialNetworks) {
                case 101:
                case 201:
                    displayed = unityAds.showAd(this, AdConfig.unityInterstitialId, AdConfig.unityGameId, callback);
                    if (displayed) {
                        network = "UNITY";
                    }
                    break;
                case 102:
                case 301:
                    displayed = fbInterstitial.show(this, AdConfig.fbInterstitialId, callback);
                    if (displayed) {
                        network = "FB";
                    }
                    break;
                case 202:
                case 302:
                    displayed = admobInterstitial.showAd(this, getAdmobInterstitialId(), callback);
                    if (displayed) {
                        network = "ADMOB";
                    }
                    break;
            }
        }

        // Reached only when every network pass failed. network is set to NATIVE either way, but
        // logAdCount uses it only if the dialog was actually shown.
        if (!displayed && (AdConfig.nativeFallback == 1)) {
            // native fallback
            displayed = bannerController.tryShowDialog(new Response() {
                @Override
                public AdCallback getOkCallback() {
                    // Restamps the interval clock, in the same way as a finished interstitial,
                    // before running the caller's callback. A null callback is allowed.
                    return () -> {
                        markFirstLaunch();
                        if (callback != null) callback.onComplete();
                    };
                }

                @Override
                public String getOkText() {
                    return getString(AdResIds.bannerStyleId);
                }

                @Override
                public boolean cancelClickLoadsAd() {
                    return false;
                }

                @Override
                public String getCancelText() {
                    return null;
                }

                @Override
                public boolean okClickLoadsAd() {
                    return true;
                }

                @Override
                public AdCallback getCancelCallback() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return null;
                }
            });
            network = "NATIVE";
        }

        logAdCount(displayed, network);

        return displayed;
    }

    /**
     * Logs one ad_count event with the network name, or NO_AD. Analytics failures are dropped so
     * they cannot interrupt the ad flow.
     */
    private void logAdCount(boolean displayed, String network) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("ad_network", displayed ? network : "NO_AD");
            AnalyticsLogger.logEvent("ad_count", bundle);
        } catch (Throwable e) {

        }
    }

    /**
     * When ads are removed, it hides adContainer and destroys the banner, but only if banners are
     * enabled and the container exists. Otherwise it starts the SDK, shows the container and sets
     * up the banner, preloads each enabled interstitial network unless interstitials are blocked,
     * and prepares the native banner when a fallback or back ad may need it.
     */
    private void refreshAds() {
        if (BaseAdActivity.isAdsRemoved()) {
            if (bannerEnabled && (adContainer != null)) {
                adContainer.setVisibility(View.GONE);
                destroyBanners();
            }
        } else {
            AdsInitializer.init(getApplicationContext());

            if (bannerEnabled) {
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }

                setupBanner();
            }

            if (interstitialEnabled && !interstitialBlocked) {
                if (admobEnabled) {
                    admobInterstitial.init(this, getAdmobInterstitialId());
                }

                if (unityEnabled) {
                    unityAds.init(this, AdConfig.unityGameId);
                }

                if (fbEnabled) {
                    fbInterstitial.init(this, AdConfig.fbInterstitialId);
                }
            }

            // The native banner is needed either as the interstitial fallback, when nativeFallback
            // is 1, or for the back-press ad, when backAdMode is above 0.
            if ((interstitialEnabled && AdConfig.nativeFallback == 1) || ((backPressAd || backAdEnabled) && AdConfig.backAdMode > 0)) {
                BannerParams bannerParams = new BannerParams();
                bannerParams.mode = AdConfig.nativeAdMode;
                bannerParams.tag = getTag();
                bannerParams.label = getBannerLabel();
                bannerController.prepareBanner(bannerParams);
            }
        }

        // Runs in both branches and asks the framework to recreate the options menu.
        invalidateOptionsMenu();
    }

    /**
     * Callback run after the back-press ad, or in place of it. With exitAd set, it refreshes the
     * back-press and interval stamps (the back-press stamp only when firstInterstitialDelay is 0)
     * and shows a toast, so the activity stays open. Otherwise it performs the default back
     * action.
     */
    private void onAdDismissed() {
        if (exitAd) {
            if (AdConfig.firstInterstitialDelay == 0) {
                lastBackPressTime = System.currentTimeMillis();
            }

            markFirstLaunch();
            AppHelper.toastResource(AdResIds.bannerLayoutId, this);
        } else {
            // Calls the framework's back handling directly, so this class's onBackPressed ad logic
            // is not entered again.
            super.onBackPressed();
        }
    }

    /**
     * Posting defers refreshAds until the current main-thread message, such as onCreate, has
     * finished.
     */
    public void startAds() {
        postToHandler(this::refreshAds);
    }

    /**
     * backAdMode 2 tries an interstitial first. Any mode above 0 then tries the native dialog, and
     * a shown dialog stamps the interval. If nothing showed yet, modes 0 and 2 fall back to
     * tryInterstitialOrRun, and other modes run the callback at once. On that last path callback
     * has to be non-null. The return value reports whether an ad or dialog was shown.
     */
    protected boolean tryAdOrCallback(AdCallback callback) {
        boolean displayed = false;
        if (AdConfig.backAdMode == 2) {
            displayed = tryShowInterstitial(callback);
        }

        if (!displayed && (AdConfig.backAdMode > 0)) {
            // native fallback
            displayed = bannerController.tryShowDialog(new Response() {
                @Override
                public AdCallback getOkCallback() {
                    return callback;
                }

                @Override
                public String getOkText() {
                    return getString(AdResIds.bannerStyleId);
                }

                @Override
                public boolean cancelClickLoadsAd() {
                    return false;
                }

                @Override
                public String getCancelText() {
                    return null;
                }

                @Override
                public boolean okClickLoadsAd() {
                    return true;
                }

                @Override
                public AdCallback getCancelCallback() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return null;
                }
            });
            if (displayed) {
                markInterstitialShown();
            }
        }

        if (!displayed) {
            if ((AdConfig.backAdMode == 0) || (AdConfig.backAdMode == 2)) {
                // In mode 2 this is a second interstitial attempt. When it also fails,
                // tryInterstitialOrRun runs the callback itself.
                displayed = tryInterstitialOrRun(callback);
            } else {
                callback.onComplete();
            }
        }

        return displayed;
    }

    /**
     * With backPressAd off, back behaves normally. With it on, a press within 10 seconds of the
     * last one goes straight back. Otherwise tryAdOrCallback shows an ad, or runs onAdDismissed at
     * once, and when no ad was shown the rate prompt may follow.
     */
    @Override
    public void onBackPressed() {
        if (backPressAd) {
            long time = System.currentTimeMillis();

            if ((lastBackPressTime + 10000) > time) {
                super.onBackPressed();
            } else {
                if (!tryAdOrCallback(this::onAdDismissed)) {
                    // show rate dialog
                    if (rateOnExit) {
                        try {
                            // The prompt is tried only when ads are not removed and
                            // RatePrompt.isDebug returns true. Its errors are reported rather than
                            // thrown.
                            if (!BaseAdActivity.isAdsRemoved() && RatePrompt.isDebug()) {
                                RatePrompt.loadState(this);
                                RatePrompt.maybePrompt(this);
                            }
                        } catch (Throwable e) {
                            AppHelper.reportError(e);
                        }
                    }
                }
            }
            // Stamped after every press while backPressAd is on, including the direct-exit path,
            // so each press restarts the 10-second window.
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rebuilds the banner after a configuration change so that size and layout match the new
     * screen. It is skipped when ads are removed, banners are disabled or there is no container.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (!BaseAdActivity.isAdsRemoved()) {
                if (!bannerEnabled) {
                    return;
                }
                if (adContainer == null) {
                    return;
                }
                destroyBanners();
                setupBanner();
            }
        } catch (Throwable e) {
            AppHelper.reportError(e);
        }
    }

    /**
     * When no interstitial is displayed, the callback runs here immediately. When one is
     * displayed, it has been handed to the ad code to run later. An exception is reported and the
     * result is false.
     */
    protected boolean tryInterstitialOrRun(AdCallback callback) {
        try {
            boolean displayed = tryShowInterstitial(callback);
            if (!displayed) {
                if (callback != null) callback.onComplete();
            }
            return displayed;
        } catch (Throwable e) {
            AppHelper.reportError(e);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (admobView != null) {
            admobView.destroy();
            admobView = null;
        }
        if (fbAdView != null) {
            fbAdView.destroy();
            fbAdView = null;
        }
        if (unityListenerSet) {
            UnityBanners.destroy();
        }
        // Every controller is released on each destroy, because each create builds new ones.
        bannerController.destroy();

        admobInterstitial.destroy();
        fbInterstitial.destroy();
        unityAds.destroy();

        // The tasks are cancelled before the handler is cleared, because cancelTask does nothing
        // once handler is null.
        cancelTask(setupTask);
        cancelTask(unityLoadTask);
        cancelTask(fbLoadTask);
        cancelTask(admobLoadTask);
        handler = null;

        super.onDestroy();
    }

    /**
     * Resumes the AdMob banner and marks the banner controller visible. After a stop longer than 4
     * minutes it reloads each enabled interstitial network and resumes the controller. For
     * example, a stop at T and a start at T plus 5 minutes triggers the reload, while a start at T
     * plus 3 minutes does not.
     */
    @Override
    protected void onStart() {
        super.onStart();
        resumeBanner();
        bannerController.visible = true;
        bannerController.pause();
        if (!BaseAdActivity.isAdsRemoved()) {
            // refresh ads
            if (lastStopTime == 0) {
                return;
            }
            // 4 * 60 * 1000 is 240000 ms, and the comparison is strict.
            if ((lastStopTime + (4 * 60 * 1000)) < System.currentTimeMillis()) {
                if (interstitialEnabled) {
                    if (admobEnabled) {
                        admobInterstitial.reloadAd();
                    }
                    if (fbEnabled) {
                        fbInterstitial.reloadAsync();
                    }
                    if (unityEnabled) {
                        unityAds.refresh();
                    }
                }
                bannerController.resume();
            }
        }
    }

    @Override
    protected void onStop() {
        pauseBanner();
        // Records the time that onStart compares against to decide whether a reload is due.
        lastStopTime = System.currentTimeMillis();
        bannerController.visible = false;
        super.onStop();
    }

    /**
     * The post, delay and cancel helpers all do nothing after onDestroy clears the handler.
     */
    protected void postToHandler(Runnable r) {
        if (handler != null) {
            handler.post(r);
        }
    }

    protected void postDelayedToHandler(Runnable r, long delay) {
        if (handler != null) {
            handler.postDelayed(r, delay);
        }
    }

    protected void cancelTask(Runnable r) {
        if (handler != null) {
            handler.removeCallbacks(r);
        }
    }
}
