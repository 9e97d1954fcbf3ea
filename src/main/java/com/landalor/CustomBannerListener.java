/*
 * Created once per banner name. A successful load registers the view in
 * AdController.customBanners, where the show and hide runnables find it by name. A failure
 * releases the view without registering it. A close goes through AdController.hideCustomAd.
 */
package com.landalor;

import com.calnevio.scences.batmobi.batmobi.ui.custom.CustomAdListener;
import com.calnevio.scences.batmobi.batmobi.ui.custom.CustomBannerView;
import com.unity3d.player.UnityPlayer;

/**
 * Files a loaded custom banner under its name and tells Unity (AppUtils.OnCustomAdLoaded /
 * OnCustomAdFailed with the name); its close button closes it.
 */
class CustomBannerListener implements CustomAdListener {
    private final String adName;
    private final CustomBannerView view;

    CustomBannerListener(String adName, CustomBannerView view) {
        this.adName = adName;
        this.view = view;
    }

    @Override
    public void onAdLoaded() {
        // Registered before Unity hears of the load, so a show that Unity requests in response
        // finds the view.
        AdController.customBanners.put(adName, view);
        UnityPlayer.UnitySendMessage("AppUtils", "OnCustomAdLoaded", adName);
    }

    @Override
    public void onAdError(String error) {
        view.release();
        UnityPlayer.UnitySendMessage("AppUtils", "OnCustomAdFailed", adName);
    }

    @Override
    public void onAdClose() {
        AdController.hideCustomAd(adName);
    }
}
