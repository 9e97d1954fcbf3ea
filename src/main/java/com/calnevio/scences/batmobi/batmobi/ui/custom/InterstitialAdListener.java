/*
 * Bridges the mediation SDK's load callbacks to a CustomInterstitialView. On success it stores the
 * network ad under the view's placement and then notifies the view's own listener. On failure it
 * only passes the error on.
 */
package com.calnevio.scences.batmobi.batmobi.ui.custom;

import com.allinone.ads.AdListener;
import com.allinone.ads.NativeAd;

/** Keeps a loaded interstitial's network ad in CustomAdManager under its placement, then reports. */
public class InterstitialAdListener implements AdListener {
    private final CustomInterstitialView view;

    public InterstitialAdListener(CustomInterstitialView view) {
        this.view = view;
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        // Stored before the listener fires, so a listener that reads CustomAdManager at once finds
        // the ad. A second load for the same placement replaces the first.
        CustomAdManager.getInstance().put(view.placementId, ad.getAdObject());
        // The view's listener may be unset; the ad is then stored without any report.
        if (view.listener != null) {
            view.listener.onAdLoaded();
        }
    }

    @Override
    public void onAdError(NativeAd ad, String error) {
        if (view.listener != null) {
            view.listener.onAdError(error);
        }
    }
}
