/*
 * Adapts an AppLovin native ad to NativeAdApi on top of BaseAd. load asks the SDK from
 * ApplovinSdkProvider for a native ad through an ApplovinNativeLoadListener bound to this wrapper,
 * or reports an error when there is no SDK. Every getter reads adObject and returns null, or 0 for
 * the rating, when it does not hold an AppLovinNativeAd. bindView tracks an impression and puts a
 * click listener on the container. handleClick opens the ad's click target and reports the click.
 * bindCardView fills an InlineCarouselCardMediaView with the ad, a fresh card state, the SDK and a
 * main-thread handler.
 */
package com.calnevio.scences.batmobi.ad.applovin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.calnevio.scences.batmobi.ad.NativeAdApi;
import com.calnevio.scences.batmobi.ad.applovin.ui.AdCardState;
import com.calnevio.scences.batmobi.ad.applovin.ui.InlineCarouselCardMediaView;
import com.calnevio.scences.batmobi.batmobi.model.AdSource;
import com.calnevio.scences.component.AppContext;
import com.calnevio.scences.tools.business.ad.base.BaseAd;

public class ApplovinNativeAd extends BaseAd implements NativeAdApi {
    private Context context;

    public ApplovinNativeAd(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public void load(final String adUnitId) {
        super.load(adUnitId);
        if (ApplovinSdkProvider.getSdk() == null) {
            onError("applovin not init...");
        } else {
            // The listener receives this wrapper so the load result returns to it. startLoad is
            // called right after the request is issued.
            ApplovinSdkProvider.getSdk().r().a(1, new ApplovinNativeLoadListener(this));
            startLoad(adUnitId, AdSource.APPLOVIN);
        }
    }


    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public String sdkName() {
        return "alv_sdk";
    }

    @Nullable
    @Override
    public String getImageUrl() {
        // Like the other getters, this returns null instead of failing when adObject is null or of
        // another type.
        return adObject != null && adObject instanceof AppLovinNativeAd ? ((AppLovinNativeAd) adObject).getImageUrl() : null;
    }

    @Nullable
    @Override
    public String getIconUrl() {
        return adObject != null && adObject instanceof AppLovinNativeAd ? ((AppLovinNativeAd) adObject).getIconUrl() : null;
    }

    /**
     * Does nothing unless the view is non-null and an available AppLovin native ad is held. The
     * ad, state, SDK and handler are all set before initView, and the learn-more listener is
     * attached before refreshView.
     */
    public void bindCardView(InlineCarouselCardMediaView cardMediaView) {
        if (cardMediaView != null && adObject != null && adObject instanceof AppLovinNativeAd && isAvailable()) {
            cardMediaView.setAd((AppLovinNativeAd) adObject);
            cardMediaView.setCardState(new AdCardState());
            cardMediaView.setSdk(ApplovinSdkProvider.getSdk());
            // The handler is tied to the main looper, so work posted through it runs on the UI
            // thread.
            cardMediaView.setUiHandler(new Handler(Looper.getMainLooper()));
            cardMediaView.initView();
            cardMediaView.setLearnMoreClickListener(new ApplovinLearnMoreClickListener(this));
            cardMediaView.refreshView();
        }
    }

    /**
     * Package-private, so only code in this package can call it. It falls back to the context from
     * AppContext when the constructor was given none, and reports a click only when the ad is
     * available.
     */
    final void handleClick() {
        if (adObject != null && adObject instanceof AppLovinNativeAd && isAvailable()) {
            ((AppLovinNativeAd) adObject).launchClickTarget(context != null ? context : AppContext.getContext());
            notifyClicked();
        }
    }

    @Override
    public void bindView(View containerView) {
        super.bindView(containerView);
        // Impression tracking and the click listener are both skipped when the container is null
        // or no available native ad is held. The base bindView still runs first in every case.
        if (containerView != null && adObject != null && adObject instanceof AppLovinNativeAd && isAvailable()) {
            ((AppLovinNativeAd) adObject).trackImpression(new ApplovinImpressionListener(this));
            containerView.setOnClickListener(new ApplovinNativeClickListener(this));
        }
    }

    @Override
    public void onDisplayed() {
        super.onDisplayed();
        if (adObject != null && adObject instanceof AppLovinNativeAd) {
        }
        // notifyLoaded runs on every display, whatever adObject holds.
        notifyLoaded();
    }

    @Override
    public float getStarRating() {
        // Returns 0 when adObject holds no AppLovin native ad.
        return adObject != null && adObject instanceof AppLovinNativeAd ? (((AppLovinNativeAd) adObject)).getStarRating() : 0;
    }

    @Nullable
    @Override
    public String getCtaText() {
        return adObject != null && adObject instanceof AppLovinNativeAd ? ((AppLovinNativeAd) adObject).getCtaText() : null;
    }

    @Nullable
    @Override
    public String getDescription() {
        return adObject != null && adObject instanceof AppLovinNativeAd ? ((AppLovinNativeAd) adObject).getDescriptionText() : null;
    }

    @Nullable
    @Override
    public String getTitle() {
        return adObject != null && adObject instanceof AppLovinNativeAd ? ((AppLovinNativeAd) adObject).getTitle() : null;
    }
}
