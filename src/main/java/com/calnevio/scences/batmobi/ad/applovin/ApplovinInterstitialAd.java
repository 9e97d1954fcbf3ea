/*
 * Loads and shows an AppLovin interstitial through BaseAd and the InterstitialAdApi interface.
 * load needs an SDK instance from ApplovinSdkProvider and reports an error without one. Otherwise
 * it issues a request through the SDK with an ApplovinInterstitialLoadListener bound to this
 * wrapper, then calls startLoad with AdSource.APPLOVIN. show acts only when adObject holds the
 * expected ad object and isAvailable is true. It then builds a dialog for the stored context,
 * attaches display, click and video listeners, and shows the ad for the current placement.
 */
package com.calnevio.scences.batmobi.ad.applovin;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.calnevio.scences.batmobi.ad.InterstitialAdApi;
import com.calnevio.scences.batmobi.batmobi.model.AdSource;
import com.calnevio.scences.tools.business.ad.base.BaseAd;

public class ApplovinInterstitialAd extends BaseAd implements InterstitialAdApi {
    private Context context;

    public ApplovinInterstitialAd(Context context) {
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
            // The listener is built around this wrapper so the result of the request comes back to
            // it. startLoad follows at once, without waiting for that result.
            ApplovinSdkProvider.getSdk().e().a(com.applovin.b.f.c, new ApplovinInterstitialLoadListener(this));
            startLoad(adUnitId, AdSource.APPLOVIN);
        }
    }

    @Override
    public void destroy() {
        if (adObject != null && adObject instanceof com.applovin.b.a) {
            com.applovin.b.a ad = (com.applovin.b.a) adObject;
        }
        super.destroy();
    }

    @Override
    public String sdkName() {
        return "alv_ins";
    }

    @Override
    public void show() {
        com.applovin.adview.b dialog = null;
        com.applovin.b.a ad = null;
        // If adObject is null or of another type, or the ad is not available, ad stays null and
        // show does nothing.
        if (adObject != null && adObject instanceof com.applovin.b.a && isAvailable()) {
            ad = (com.applovin.b.a) adObject;
        }
        if (ad != null) {
            dialog = AppLovinInterstitialAd.a(ApplovinSdkProvider.getSdk(), context);
            // All three listeners are attached before the final call that shows the ad with the
            // placement.
            dialog.a(new ApplovinInterstitialDisplayListener(this));
            dialog.a(new ApplovinInterstitialClickListener(this));
            dialog.a(new ApplovinInterstitialVideoListener(this));
            dialog.a(ad, placement);
        }
    }
}
