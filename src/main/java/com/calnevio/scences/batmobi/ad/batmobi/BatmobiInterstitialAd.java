/*
 * Loads and shows an interstitial through the allinone InterstitialAd, within BaseAd and
 * InterstitialAdApi. load rejects the request with an error when isSwitchOn is false or the unit
 * id is empty. Otherwise it builds the ad from the context and unit id, attaches a
 * BatmobiInterstitialListener holding this wrapper and the ad, starts loading, and calls
 * startLoad. show and destroy touch adObject only when it holds an InterstitialAd.
 */
package com.calnevio.scences.batmobi.ad.batmobi;

import android.content.Context;
import android.text.TextUtils;

import com.allinone.ads.InterstitialAd;
import com.calnevio.scences.batmobi.ad.InterstitialAdApi;
import com.calnevio.scences.batmobi.batmobi.model.AdSource;
import com.calnevio.scences.tools.business.ad.base.BaseAd;

public class BatmobiInterstitialAd extends BaseAd implements InterstitialAdApi {
    private Context context;
    public BatmobiInterstitialAd(Context context) {
        // Always passes false to the base constructor, unlike BatmobiBannerAd, whose flag can come
        // from AdConfig.
        super(false);
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public void load(final String pid) {
        super.load(pid);
        if (!isSwitchOn()) {
            onError(sdkName() + " no switch");
            return;
        }
        // TextUtils.isEmpty covers both a null id and a zero-length one.
        if (TextUtils.isEmpty(pid)) {
            onError("unit id is null");
            return;
        }
        InterstitialAd interstitialAd = new InterstitialAd(context, pid);
        interstitialAd.setAdListener(new BatmobiInterstitialListener(this, interstitialAd));
        interstitialAd.loadAd();
        startLoad(pid, AdSource.BATMOBI);
    }

    @Override
    public void destroy() {
        if (adObject != null && adObject instanceof InterstitialAd) {
            InterstitialAd interstitialAd = (InterstitialAd) adObject;
            // The listener is cleared before destroy so the ad no longer calls back into this
            // wrapper once teardown starts.
            interstitialAd.setAdListener(null);
            interstitialAd.destroy();
        }
        // Base cleanup runs after the interstitial itself has been released.
        super.destroy();
    }

    @Override
    public String sdkName() {
        return "bat_ins";
    }

    @Override
    public void show() {
        if (adObject != null && adObject instanceof InterstitialAd) {
            InterstitialAd ad = (InterstitialAd) adObject;
            // A held ad that is not available is not shown, and the call then does nothing.
            if(isAvailable()) {
                ad.show();
            }
        }
    }
}
