/*
 * The interstitial counterpart of the banner listener. A load puts the view in
 * AdController.customInterstitials under its name before telling Unity. A failure only tells
 * Unity.
 */
package com.landalor;

import com.calnevio.scences.batmobi.batmobi.ui.custom.CustomAdListener;
import com.calnevio.scences.batmobi.batmobi.ui.custom.CustomInterstitialView;
import com.unity3d.player.UnityPlayer;

/**
 * Files a loaded custom interstitial under its name and tells Unity (AppUtils.OnCustomAdLoaded /
 * OnCustomAdFailed with the name). Its screen closes itself.
 */
class CustomInterstitialListener implements CustomAdListener {
    private final String adName;
    private final CustomInterstitialView view;

    CustomInterstitialListener(String adName, CustomInterstitialView view) {
        this.adName = adName;
        this.view = view;
    }

    @Override
    public void onAdLoaded() {
        AdController.customInterstitials.put(adName, view);
        UnityPlayer.UnitySendMessage("AppUtils", "OnCustomAdLoaded", adName);
    }

    @Override
    public void onAdError(String error) {
        UnityPlayer.UnitySendMessage("AppUtils", "OnCustomAdFailed", adName);
    }

    @Override
    public void onAdClose() {
    }
}
