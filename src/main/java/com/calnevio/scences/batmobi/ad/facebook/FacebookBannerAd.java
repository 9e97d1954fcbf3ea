/*
 * Wraps a Facebook banner in the shared BaseAd lifecycle. load checks the switch and the unit id,
 * then hands a FacebookBannerListener to AdExecutor.post and records the request with AdSource.FB.
 * destroy tears down whatever AdView the inherited adObject holds.
 */
package com.calnevio.scences.batmobi.ad.facebook;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calnevio.scences.batmobi.batmobi.source.AdSource;
import com.calnevio.scences.batmobi.common.thread.AdExecutor;
import com.calnevio.scences.tools.business.core.ad.BaseAd;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FacebookBannerAd extends BaseAd {

    /**
     * Default size for the one-argument constructor. The other constructor replaces it: width 320
     * and height 50 give new AdSize(320, 50).
     */
    AdSize adSize = AdSize.RECTANGLE_HEIGHT_250;
    Context context;

    public FacebookBannerAd(Context context) {
        super(false);
        this.context = context;
    }

    public FacebookBannerAd(Context context, int width, int height) {
        super(false);
        this.context = context;
        this.adSize = new AdSize(width, height);
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public void load(String keyId) {
        super.load(keyId);
        // The failure reason is built from sdkName(), so a disabled switch reports "fb_ban no
        // switch".
        if (!isSwitchOn()) {
            onLoadFailed(sdkName() + " no switch");
        } else {
            if (TextUtils.isEmpty(keyId)) {
                onLoadFailed("unit id is null");
            } else {
                AdExecutor.post(new FacebookBannerListener(this));
                onLoadRequested(keyId, AdSource.FB);
            }
        }
    }

    @Override
    public void registerView(View view) {
        super.registerView(view);
        onViewRegistered();
    }

    @Override
    public void unregisterView() {
        super.unregisterView();
        onViewUnregistered();
    }

    @Override
    public void destroy() {
        // The view is removed from its parent before destroy so it does not stay in a layout. Its
        // listener is cleared so no callbacks reach this wrapper afterwards.
        if (adObject != null && adObject instanceof AdView) {
            AdView bannerAdView = (AdView) adObject;
            ViewParent parent = bannerAdView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(bannerAdView);
            }
            ((AdView) adObject).setAdListener(null);
            ((AdView) adObject).destroy();
        }
        super.destroy();
    }

    @Override
    public String sdkName() {
        return "fb_ban";
    }
}
