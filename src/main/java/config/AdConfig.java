package config;

/**
 * The one ad configuration of the app. Ad unit ids are placeholders; delays are in ms. The fields
 * are not final, so each network and mode stays selectable.
 */
public class AdConfig {

    // App-open ad
    public static final String APP_OPEN_AD_UNIT_ID = "app-open-unit";
    public static final long AD_INTERVAL_MS = 30000;
    public static final int INITIAL_SHOW_TIME = 0;
    public static final long RETRY_DELAY_MS = 2000;

    // Unit ids and placements
    public static String admobBannerId = "admob-banner-unit";
    public static String admobInterstitialId = "admob-interstitial-unit";
    public static String fbBannerId = "fb-banner-placement";
    public static String fbInterstitialId = "fb-interstitial-placement";
    public static String unityGameId = "unity-game";
    public static String unityBannerId = "unity-banner-placement";
    public static String unityInterstitialId = "unity-interstitial-placement";
    public static String nativeTag = "admob-native-unit";
    public static String nativeBannerTag = "admob-native-banner-unit";
    public static String bannerLabel = "Ad";

    /** 0 AdMob, 1 Audience Network, 2 Unity. */
    public static int bannerNetwork = 0;
    /** 1 shows the native banner instead of a network banner. */
    public static int nativeBannerMode = 0;
    /** 0 uses the standard banner size; otherwise the adaptive width of the display. */
    public static int adaptiveBanner = 1;
    /** The interstitial network order, as BaseAdActivity2.initAds reads it. */
    public static int interstitialNetworks = 102;
    /** 1 lets the native ad dialog stand in for an interstitial. */
    public static int nativeFallback = 1;
    /** Network of the native ad: 0 AdMob, otherwise Audience Network. */
    public static int nativeAdMode = 0;
    /** 0 interstitial, 1 native, 2 interstitial then native on back. */
    public static int backAdMode = 2;
    public static int firstInterstitialDelay = 0;
    public static long interstitialInterval = 60000;
    public static long bannerRetryDelay = 5000;
    public static long interstitialRetryDelay = 2000;
    public static long retryDelay = 2000;
    public static long refreshDelay = 60000;
    /** Lets the rate prompt run on back. */
    public static boolean debug = true;
}
