/*
 * Wraps a Facebook interstitial in BaseAd. load checks the switch and the unit id, posts a
 * FacebookInterstitialListener through AdExecutor and records the request with AdSource.FB. show
 * displays the ad held in adObject once isReady() holds, and destroy releases it.
 */
package com.calnevio.scences.batmobi.ad.facebook;

import android.content.Context;
import android.text.TextUtils;

import com.calnevio.scences.batmobi.ad.InterstitialAdApi;
import com.calnevio.scences.batmobi.batmobi.source.AdSource;
import com.calnevio.scences.batmobi.common.thread.AdExecutor;
import com.calnevio.scences.tools.business.core.ad.BaseAd;
import com.facebook.ads.InterstitialAd;

public class FacebookInterstitialAd extends BaseAd implements InterstitialAdApi {

    Context context;

    public FacebookInterstitialAd(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public void load(String keyId) {
        super.load(keyId);
        // Both failure paths report through onLoadFailed and post nothing, so no request is
        // recorded for them.
        if (!isSwitchOn()) {
            onLoadFailed(sdkName() + " no switch");
        } else {
            if (TextUtils.isEmpty(keyId)) {
                onLoadFailed("unit id is null");
            } else {
                AdExecutor.post(new FacebookInterstitialListener(this));
                onLoadRequested(keyId, AdSource.FB);
            }
        }
    }

    @Override
    public void destroy() {
        // Clearing the listener before destroy keeps late callbacks from reaching this wrapper.
        if (adObject != null && adObject instanceof InterstitialAd) {
            InterstitialAd interstitialAd = (InterstitialAd) adObject;
            interstitialAd.setAdListener(null);
            interstitialAd.destroy();
        }
        super.destroy();
    }

    @Override
    public String sdkName() {
        return "fb_ins";
    }

    @Override
    public void show() {
        // Nothing happens unless adObject is an InterstitialAd and isReady() is true.
        // InterstitialShowTracker.onShow() runs before show(). Any exception is printed and
        // swallowed, so the caller never sees it.
        try {
            if (adObject != null && adObject instanceof InterstitialAd) {
                if (isReady()) {
                    InterstitialShowTracker.onShow();
                    InterstitialAd interstitialAd = (InterstitialAd) adObject;
                    interstitialAd.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
