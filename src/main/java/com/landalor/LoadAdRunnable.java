/*
 * Serves as both the task that starts a load and the listener for that load, so every callback
 * knows its ad name. run first calls AdController.destory for the name and builds a new mediation
 * ad through AdController.adFactory. It registers the ad in nativeAds before loading, so the ad
 * can be found while the load is in flight.
 */
package com.landalor;

import android.view.View;

import com.allinone.ads.AdListener;
import com.allinone.ads.NativeAd;
import com.batmobi.BatBannerAd;
import com.game.LogUtils;
import com.unity3d.player.UnityPlayer;

/**
 * Loads the ad of a name and files what it loads: views (banners) in viewCache, other ads in
 * adCache. A video's reward and close reach Unity as AppUtils.OnAdRewarded / OnAdClosed(name).
 */
class LoadAdRunnable implements Runnable, AdListener {
    private final String adName;

    LoadAdRunnable(String adName) {
        this.adName = adName;
    }

    @Override
    public void run() {
        AdController.destory(adName);
        // Uses UnityPlayer.currentActivity as the context, so this must run while the Unity
        // activity exists.
        NativeAd nativeAd = AdController.adFactory.create(UnityPlayer.currentActivity, adName);
        nativeAd.setAdListener(this);
        AdController.nativeAds.put(adName, nativeAd);
        nativeAd.loadAd();
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        Object adObject = ad.getAdObject();
        // A banner ad is also kept by its concrete type in batBannerAds, as well as in the view
        // cache or ad cache below.
        if (adObject instanceof BatBannerAd) {
            AdController.batBannerAds.put(adName, (BatBannerAd) adObject);
        }
        // Views go to viewCache for ShowViewRunnable and the hide runnables; anything else, such
        // as a video, goes to adCache for ShowAdRunnable.
        if (adObject instanceof View) {
            AdController.viewCache.put(adName, (View) adObject);
        } else {
            AdController.adCache.put(adName, adObject);
        }
    }

    @Override
    public void onAdError(NativeAd ad, String error) {
        // A failure is only logged; Unity gets no message.
        LogUtils.e("loadAd " + adName + " failed: " + error);
    }

    @Override
    public void onRewarded(NativeAd ad) {
        UnityPlayer.UnitySendMessage("AppUtils", "OnAdRewarded", adName);
    }

    @Override
    public void onAdClosed(NativeAd ad) {
        UnityPlayer.UnitySendMessage("AppUtils", "OnAdClosed", adName);
    }
}
