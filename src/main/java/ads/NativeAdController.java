/*
 * Loads native ads from Google Mobile Ads when settings.mode is 0 and from Audience Network
 * otherwise, and shows them either inline in settings.adView or inside an AlertDialog. setSettings
 * must come first: it stores the BannerParams, starts loading and sets started. Each network has
 * two slots, a freshly loaded ad (pendingGmsAd or loadingFbAd) and the shown ad (currentGmsAd or
 * currentFbAd). prepareAd and prepareAdNow move the fresh ad into the shown slot and destroy the
 * old one. All timers run on one main-looper handler through three shared Runnables, and destroy
 * releases all four ads, cancels the timers and nulls the handler.
 */
package ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;


import app.ui2.AdCallback;
import app.ui2.AppHelper;
import app.ui2.Response;

import config.AdConfig;

public class NativeAdController {
    private Handler handler;
    /**
     * Loaded Google ad not yet shown; while it is set, requestGmsAd starts no new request.
     */
    private com.google.android.gms.ads.nativead.NativeAd pendingGmsAd;
    /**
     * Audience Network ad being loaded or already loaded; loadFbNativeAd creates no second one
     * while it is set, and onError clears it.
     */
    private NativeAd loadingFbAd;
    private Activity activity;
    private com.google.android.gms.ads.nativead.NativeAd currentGmsAd;
    private NativeAd currentFbAd;
    private BannerParams settings;
    /**
     * Set only at the end of setSettings, so prepareAd and requestReload do nothing before
     * settings are given or while ads are removed.
     */
    private boolean started;
    /**
     * Built once by setupGmsLoader and reused for every Google request.
     */
    private AdLoader adLoader;


    /**
     * Single instances, so cancelCallback removes any queued copy before a new one is posted.
     */
    private Runnable loadRunnable = this::onLoadTimer;
    public Runnable refreshRunnable = this::onRefreshTimer;
    private Runnable reloadRunnable = this::onReloadTimer;

    public NativeAdController(Activity activity) {
        handler = new Handler(Looper.getMainLooper());
        this.activity = activity;
    }

    private void onReloadTimer() {
        loadGmsOrFbAd();
    }

    /**
     * In inline mode the new ad is rendered only if the callbacks report that they are waiting.
     * The flag is cleared before posting, so a second load before the refresh runs posts nothing
     * more. Inline mode needs non-null callbacks, since only the other branch checks for null.
     */
    private void onGmsAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        pendingGmsAd = nativeAd;
        if (settings.inlineMode) {
            if (settings.callbacks.isWaiting()) {
                settings.callbacks.clearWaiting();
                postOnUi(refreshRunnable);
            }
        } else if (settings.callbacks != null) {
            settings.callbacks.onShown();
        }
    }

    private void requestGmsAd() {
        // A fetched ad waiting to be shown is kept, so repeated reloads don't fetch more until
        // prepareAd or prepareAdNow takes it.
        if (pendingGmsAd != null)
            return;
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void requestFbAd() {
        loadFbNativeAd();
    }

    private void loadGmsOrFbAd() {
        try {
            if (BaseAdActivity.isAdsRemoved())
                return;
            // Removes a queued reload so only one request follows.
            cancelCallback(reloadRunnable);
            if (settings.mode == 0) {
                requestGmsAd();
            } else {
                requestFbAd();
            }
        } catch (Throwable e) {
            AppHelper.reportError(e);
            postDelayed(loadRunnable, AdConfig.retryDelay);
        }
    }

    /**
     * bindViews must come first, because populateGmsView reads the views registered on the
     * NativeAdView.
     */
    private void bindGmsView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView nativeAdView) {
        bindViews(nativeAdView);
        populateGmsView(nativeAd, nativeAdView);
    }

    private void postOnUi(Runnable runnable) {
        if (handler != null)
            handler.post(runnable);
    }

    private void postDelayed(Runnable runnable, long time) {
        if (handler != null)
            handler.postDelayed(runnable, time);
    }

    /**
     * Each asset is handled only when its resource id is nonzero. A missing asset hides its view,
     * and a present one fills the view and makes it visible. The headline has no id check, so the
     * layout must provide a headline view.
     */
    private void populateGmsView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        // Set other ad assets.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (settings.admobViews.bodyId != 0)
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.GONE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((TextView) adView.getBodyView()).setSelected(true);
            }

        if (settings.admobViews.callToActionId != 0)
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.GONE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

        if (settings.admobViews.iconId != 0)
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

        if (settings.admobViews.priceId != 0)
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

        if (settings.admobViews.starRatingId != 0)
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

        if (settings.admobViews.storeId != 0)
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

        if (settings.admobViews.advertiserId != 0)
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    private void bindViews(NativeAdView nativeAdView) {

        // The hierarchy listener sets adjustViewBounds on each ImageView the MediaView adds, so
        // the image keeps its aspect ratio.
        if (settings.admobViews.mediaId != 0) {
            MediaView mediaView = nativeAdView.findViewById(settings.admobViews.mediaId);
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ((ImageView) child).setAdjustViewBounds(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {

                }
            });
            nativeAdView.setMediaView(mediaView);
        }
        // Ids equal to 0 mean the layout lacks that asset, and the view stays unregistered.
        if (settings.admobViews.headlineId != 0)
            nativeAdView.setHeadlineView(nativeAdView.findViewById(settings.admobViews.headlineId));

        if (settings.admobViews.bodyId != 0)
            nativeAdView.setBodyView(nativeAdView.findViewById(settings.admobViews.bodyId));

        if (settings.admobViews.callToActionId != 0)
            nativeAdView.setCallToActionView(nativeAdView.findViewById(settings.admobViews.callToActionId));

        if (settings.admobViews.iconId != 0)
            nativeAdView.setIconView(nativeAdView.findViewById(settings.admobViews.iconId));

        if (settings.admobViews.priceId != 0)
            nativeAdView.setPriceView(nativeAdView.findViewById(settings.admobViews.priceId));

        if (settings.admobViews.starRatingId != 0)
            nativeAdView.setStarRatingView(nativeAdView.findViewById(settings.admobViews.starRatingId));

        if (settings.admobViews.storeId != 0)
            nativeAdView.setStoreView(nativeAdView.findViewById(settings.admobViews.storeId));

        if (settings.admobViews.advertiserId != 0)
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(settings.admobViews.advertiserId));
    }

    /**
     * Returns at once when the loader already exists. In inline mode the views are bound to
     * settings.adView once here, so renderAd only needs to populate them. The first request is
     * started at the end.
     */
    private void setupGmsLoader() {
        if (adLoader != null)
            return;
        if (settings.inlineMode)
            bindViews((NativeAdView) settings.adView);
        // settings.tag serves as the ad unit id.
        AdLoader.Builder builder = new AdLoader.Builder(activity, settings.tag);
        builder.forNativeAd(this::onGmsAdLoaded);

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(settings.adChoicesPlacement)
                .build();

        builder.withNativeAdOptions(adOptions);

        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                int code = adError.getCode();
                // Internal, invalid-request and network errors retry after retryDelay, and no-fill
                // after five times that. Other codes queue no reload.
                switch (code) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        postDelayed(reloadRunnable, AdConfig.retryDelay);
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        postDelayed(reloadRunnable, AdConfig.retryDelay * 5);
                        break;
                }
            }

            @Override
            public void onAdClicked() {
                // A click fetches a new ad in inline mode or when reloadOnClick is set.
                if (settings.inlineMode || settings.reloadOnClick) scheduleReload();
            }
        }).build();
        loadGmsOrFbAd();
    }

    private void loadFbNativeAd() {
        if (loadingFbAd != null)
            return;
        // settings.tag serves as the placement id.
        loadingFbAd = new NativeAd(activity, settings.tag);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Clears the slot so the retry can create a new NativeAd instead of returning
                // early.
                if (loadingFbAd != null) {
                    loadingFbAd.unregisterView();
                    loadingFbAd.destroy();
                    loadingFbAd = null;
                }

                switch (adError.getErrorCode()) {
                    case AdError.NETWORK_ERROR_CODE:
                    case AdError.SERVER_ERROR_CODE:
                    case AdError.INTERNAL_ERROR_CODE:
                        postDelayed(reloadRunnable, AdConfig.retryDelay);
                        break;
                    case AdError.NO_FILL_ERROR_CODE:
                    case AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE:
                        postDelayed(reloadRunnable, AdConfig.retryDelay * 5);
                        break;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Same handling as onGmsAdLoaded: inline mode renders only when the callbacks are
                // waiting, and otherwise onShown is called.
                if (settings.inlineMode) {
                    if (settings.callbacks.isWaiting()) {
                        settings.callbacks.clearWaiting();
                        postOnUi(refreshRunnable);
                    }
                } else if (settings.callbacks != null) {
                    settings.callbacks.onShown();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (settings.inlineMode || settings.reloadOnClick) scheduleReload();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        loadingFbAd.loadAd(loadingFbAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * For Google the loader is built, and building it starts the first request. For Audience
     * Network the ad is loaded directly.
     */
    private void loadAdInternal() {
        try {
            // network 0 is AdMob, anything else is Audience Network
            if (settings.mode == 0) setupGmsLoader();
            else
                loadFbNativeAd();
        } catch (Throwable e) {
            AppHelper.reportError(e);
            postDelayed(loadRunnable, AdConfig.retryDelay);
        }
    }

    private void onLoadTimer() {
        loadAdInternal();
    }

    private void onRefreshTimer() {
        renderAd();
    }

    /**
     * Posts the reload at once rather than after a delay.
     */
    protected void scheduleReload() {
        postOnUi(reloadRunnable);
    }

    /**
     * Order matters: ads are released and timers cancelled while the handler is still set, since
     * cancelCallback does nothing once it is null.
     */
    public void destroy() {
        if (pendingGmsAd != null) {
            pendingGmsAd.destroy();
            pendingGmsAd = null;
        }
        if (currentGmsAd != null) {
            currentGmsAd.destroy();
            currentGmsAd = null;
        }
        if (loadingFbAd != null) {
            loadingFbAd.unregisterView();
            loadingFbAd.destroy();
            loadingFbAd = null;
        }
        if (currentFbAd != null) {
            currentFbAd.unregisterView();
            currentFbAd.destroy();
            currentFbAd = null;
        }
        cancelCallback(loadRunnable);
        cancelCallback(reloadRunnable);
        cancelCallback(refreshRunnable);
        handler = null;
    }

    /**
     * Re-renders inline content when the host resumes, so an ad loaded meanwhile can replace the
     * old one.
     */
    public void resume() {
        if (started && settings.inlineMode)
            renderAd();
    }

    public boolean isReady() {
        if (BaseAdActivity.isAdsRemoved())
            return false;
        if (settings.mode == 0) {
            // For Google, ready means a fetched ad is waiting to be shown.
            return pendingGmsAd != null;
        } else {
            // For Audience Network, ready needs both a loaded, valid fetched ad and an already
            // shown one.
            return loadingFbAd != null &&
                    loadingFbAd.isAdLoaded() &&
                    !loadingFbAd.isAdInvalidated()
                    && currentFbAd != null;
        }
    }

    protected void cancelCallback(Runnable callback) {
        if (handler != null)
            handler.removeCallbacks(callback);
    }

    public void requestReload() {
        if (started)
            postOnUi(reloadRunnable);
    }

    /**
     * Builds the dialog from its content on the main looper.
     */
    public void showDialogFromMessage(Response content, final boolean showAd) {
        // Content is read now on the caller's thread, while the dialog is built later on the main
        // looper.
        final String title = content.getTitle();
        final String cancelText = content.getCancelText();
        final AdCallback okCallback = content.getOkCallback();
        final boolean okClickLoadsAd = content.okClickLoadsAd();
        final String okText = content.getOkText();
        final AdCallback cancelCallback = content.getCancelCallback();
        final boolean cancelClickLoadsAd = content.cancelClickLoadsAd();
        postOnUi(() -> {
            showDialog(showAd, title, cancelText, okText, okCallback, okClickLoadsAd,
                    cancelCallback,
                    cancelClickLoadsAd);
        });
    }

    /**
     * The displayed ad for the current network must already be set by prepareAd. The native view
     * is added to the positionId view inside a new layoutId root, so the layout must contain that
     * container.
     */
    public View createAdView() {
        View rootView = activity.getLayoutInflater().inflate(settings.layoutId, null);
        View result;
        if (settings.mode == 0) {
            result = activity.getLayoutInflater().inflate(settings.admobLayoutId, null);
            // Each dialog view is inflated anew, so its views are bound every time, unlike inline
            // mode where setupGmsLoader binds them once.
            bindGmsView(currentGmsAd, (NativeAdView) result);
        } else {
            result = activity.getLayoutInflater().inflate(settings.facebookLayoutId, null);
            populateFbView(currentFbAd, (NativeAdLayout) result);
        }
        ((ViewGroup) rootView.findViewById(settings.positionId)).addView(result);
        return rootView;
    }

    public void setSettings(BannerParams settings) {
        // Settings are stored even when ads are removed, but then nothing loads and started stays
        // false.
        this.settings = settings;
        if (BaseAdActivity.isAdsRemoved())
            return;
        loadAdInternal();
        started = true;
    }

    /**
     * Returns true as soon as the dialog is posted, before it appears.
     */
    protected boolean tryShow(Response content) {
        if (prepareAd()) {
            showDialogFromMessage(content, true);
            return true;
        }
        return false;
    }

    /**
     * Returns true when a usable ad is shown even if no fresh one arrived, so dialogs can reuse
     * the current ad. For example, with pendingGmsAd null and currentGmsAd set, this returns true
     * while prepareAdNow returns false.
     */
    public boolean prepareAd() {
        if (BaseAdActivity.isAdsRemoved())
            return false;
        if (!started)
            return false;
        if (settings.mode == 0) {
            if (pendingGmsAd != null) {
                // The replaced ad is destroyed before the slot takes the fresh one.
                if (currentGmsAd != null) {
                    currentGmsAd.destroy();
                    currentGmsAd = null;
                }
                currentGmsAd = pendingGmsAd;
                pendingGmsAd = null;
            }
            return currentGmsAd != null;
        } else {
            if (loadingFbAd != null && loadingFbAd.isAdLoaded() && !loadingFbAd.isAdInvalidated()) {
                if (currentFbAd != null) {
                    currentFbAd.unregisterView();
                    currentFbAd.destroy();
                    currentFbAd = null;
                }
                currentFbAd = loadingFbAd;
                loadingFbAd = null;

            }
            // A reused Audience Network ad also has to be loaded and not invalidated.
            return currentFbAd != null && currentFbAd.isAdLoaded() && !currentFbAd.isAdInvalidated();
        }
    }

    /**
     * Returns true only when a fresh ad was swapped in, so renderAd replaces inline content only
     * with a new ad. Unlike prepareAd it does not check started.
     */
    public boolean prepareAdNow() {
        if (BaseAdActivity.isAdsRemoved())
            return false;
        if (settings.mode == 0) {
            if (pendingGmsAd != null) {
                if (currentGmsAd != null) {
                    currentGmsAd.destroy();
                    currentGmsAd = null;
                }
                currentGmsAd = pendingGmsAd;
                pendingGmsAd = null;
                return true;
            }
        } else {
            if (loadingFbAd != null && loadingFbAd.isAdLoaded() && !loadingFbAd.isAdInvalidated()) {
                if (currentFbAd != null) {
                    currentFbAd.unregisterView();
                    currentFbAd.destroy();
                    currentFbAd = null;
                }
                currentFbAd = loadingFbAd;
                loadingFbAd = null;
                return true;
            }
        }
        return false;
    }

    private void onPositiveClick(AdCallback positive, boolean showAd, boolean loadAd, DialogInterface dialogInterface, int i) {
        if (positive != null)
            positive.onAction();
        // Reloads only when the dialog showed an ad and the content asked that this button load a
        // new one.
        if (showAd && loadAd)
            scheduleReload();
    }

    private void onNegativeClick(AdCallback negative, boolean showAd, boolean loadAd, DialogInterface dialogInterface, int i) {
        if (negative != null)
            negative.onAction();
        if (showAd && loadAd)
            scheduleReload();
    }

    private void showDialog(final boolean showAd, final String title, final String cancelText, final String okText, final AdCallback okCallback, final boolean okClickLoadsAd, final AdCallback cancelCallback, final boolean cancelClickLoadsAd) {
        // Does nothing if the activity is no longer alive.
        if (!AppHelper.isContextAlive(activity, null))
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View message = null;
        // A dialog with an ad cannot be cancelled, so it closes only through a button or the click
        // panel. A title is placed above the ad in a vertical layout.
        if (showAd) {
            message = createAdView();
            if (title != null) {
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);

                TextView textMessage = (TextView) activity.getLayoutInflater().inflate(AdLayouts.dialogMessage, null);
                textMessage.setText(title);
                layout.addView(textMessage);
                layout.addView(message);
                message = layout;
            }
            builder.setView(message).setCancelable(false);
        } else if (title != null)
            builder.setMessage(title);

        // Three cases: without an ad there is always an OK button. With an ad and cancel text
        // there are OK and cancel buttons. With an ad and no cancel text there are no buttons, and
        // the click panel acts as OK.
        if (!showAd || cancelText != null)
            builder.setPositiveButton(okText, (dialogInterface, i) -> onPositiveClick(okCallback, showAd, okClickLoadsAd, dialogInterface, i));
        if (cancelText != null)
            builder.setNegativeButton(cancelText, (dialogInterface, i) -> onNegativeClick(cancelCallback, showAd, cancelClickLoadsAd, dialogInterface, i));
        final AlertDialog alertDialog = builder.create();
        if (showAd && cancelText == null) {
            // message is either the createAdView root or the wrapper layout, and findViewById
            // searches descendants, so the ad layout must contain clickPanelId.
            View clickPanel = message.findViewById(settings.clickPanelId);
            clickPanel.setVisibility(View.VISIBLE);
            clickPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed by hand because a panel click, unlike a dialog
                    // button, does not close it.
                    alertDialog.dismiss();
                    if (okCallback != null)
                        okCallback.onAction();
                    if (showAd && okClickLoadsAd)
                        scheduleReload();
                }
            });
        }
        alertDialog.show();
    }

    /**
     * The view is unregistered first because inline mode reuses one NativeAdLayout for successive
     * ads. The options view replaces whatever the container held. Only the advertiser name and the
     * call to action are added as clickable, while media and icon go to registerViewForInteraction
     * separately. adChoicesId, mediaId and iconId have no zero check, so the layout must contain
     * them.
     */
    private void populateFbView(NativeAd nativeAd, NativeAdLayout adView) {
        // Unregister last ad
        nativeAd.unregisterView();

        LinearLayout adChoicesContainer = adView.findViewById(settings.facebookViews.adChoicesId);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(settings.facebookViews.mediaId);
        if (settings.facebookViews.advertiserNameId != 0) {
            TextView nativeAdTitle = adView.findViewById(settings.facebookViews.advertiserNameId);
            if (nativeAd.getAdvertiserName() == null) {
                nativeAdTitle.setVisibility(View.GONE);
            } else {
                nativeAdTitle.setVisibility(View.VISIBLE);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                clickableViews.add(nativeAdTitle);
            }
        }

        if (settings.facebookViews.bodyId != 0) {
            TextView nativeAdBody = adView.findViewById(settings.facebookViews.bodyId);
            if (nativeAd.getAdBodyText() == null) {
                nativeAdBody.setVisibility(View.GONE);
            } else {
                nativeAdBody.setVisibility(View.VISIBLE);
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdBody.setSelected(true);
            }
        }

        if (settings.facebookViews.callToActionId != 0) {
            Button nativeAdCallToAction = adView.findViewById(settings.facebookViews.callToActionId);
            if (!nativeAd.hasCallToAction()) {
                nativeAdCallToAction.setVisibility(View.GONE);
            } else {
                nativeAdCallToAction.setVisibility(View.VISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                clickableViews.add(nativeAdCallToAction);
            }
        }

        com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(settings.facebookViews.iconId);

        if (settings.facebookViews.socialContextId != 0) {
            TextView nativeAdSocialContext = adView.findViewById(settings.facebookViews.socialContextId);
            if (nativeAd.getAdSocialContext() == null) {
                nativeAdSocialContext.setVisibility(View.GONE);
            } else {
                nativeAdSocialContext.setVisibility(View.VISIBLE);
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            }
        }

        if (settings.facebookViews.sponsoredLabelId != 0) {
            TextView sponsoredLabel = adView.findViewById(settings.facebookViews.sponsoredLabelId);
            if (nativeAd.getSponsoredTranslation() == null) {
                sponsoredLabel.setVisibility(View.GONE);
            } else {
                sponsoredLabel.setVisibility(View.VISIBLE);
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            }
        }


        // Register the advertiser name and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Renders only when the callbacks are ready and a fresh ad was swapped in. After rendering, a
     * reload is queued after refreshDelay, which gives the inline cycle: load, waiting check,
     * refreshRunnable, renderAd, then reload.
     */
    private void renderAd() {
        if (BaseAdActivity.isAdsRemoved())
            return;
        if (settings.callbacks.isReadyToShow() && prepareAdNow()) {
            if (settings.mode == 0) {
                populateGmsView(currentGmsAd, (NativeAdView) settings.adView);
            } else {
                populateFbView(currentFbAd, (NativeAdLayout) settings.adView);
            }

            settings.callbacks.onShown();
            postDelayed(reloadRunnable, AdConfig.refreshDelay);
        }

    }
}
