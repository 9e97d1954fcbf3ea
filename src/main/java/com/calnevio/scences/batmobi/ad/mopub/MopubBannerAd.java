/*
 * Loads a MoPub banner on the calling path instead of posting to AdExecutor. load builds a
 * MoPubView, configures it and starts loading, and a MopubBannerListener receives the outcome.
 * Test mode comes from AdConfig.isTestMode() at construction. destroy detaches and releases
 * whatever MoPubView adObject holds.
 */
package com.calnevio.scences.batmobi.ad.mopub;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calnevio.scences.batmobi.batmobi.AdConfig;
import com.calnevio.scences.batmobi.batmobi.source.AdSource;
import com.calnevio.scences.tools.business.core.ad.BaseAd;
import com.mopub.mobileads.MoPubView;

public class MopubBannerAd extends BaseAd {

    private Context context;

    public MopubBannerAd(Context context) {
        super(AdConfig.isTestMode());
        this.context = context;
    }

    @Override
    public void load(String keyId) {
        super.load(keyId);
        if (!isSwitchOn()) {
            onLoadFailed(sdkName() + " no switch");
        } else {
            if (TextUtils.isEmpty(keyId)) {
                onLoadFailed("unit id is null");
            } else {
                MoPubView moPubView = new MoPubView(context);
                // testMode is the inherited flag set through the constructor's super call. Here it
                // only switches the view to test ads.
                if (testMode) {
                    moPubView.setTesting(true);
                }
                moPubView.setAdUnitId(keyId);
                // The listener is attached before loadAd() so the load's callbacks reach this
                // wrapper.
                moPubView.setBannerAdListener(new MopubBannerListener(this));
                moPubView.loadAd();
                onLoadRequested(keyId, AdSource.MOPUB);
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
        // Removing the view from its parent and clearing the listener before destroy keeps the
        // destroyed banner out of layouts and stops further callbacks.
        if (adObject != null && adObject instanceof MoPubView) {
            MoPubView bannerAdView = (MoPubView) adObject;
            ViewParent parent = bannerAdView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(bannerAdView);
            }
            ((MoPubView) adObject).setBannerAdListener(null);
            ((MoPubView) adObject).destroy();
        }
        super.destroy();
    }

    @Override
    public String sdkName() {
        return "mop_ban";
    }
}
