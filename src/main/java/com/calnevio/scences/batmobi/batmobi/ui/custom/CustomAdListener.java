/*
 * The contract a custom banner or interstitial view drives as its ad loads, fails or closes.
 */
package com.calnevio.scences.batmobi.batmobi.ui.custom;

/** What a custom ad view reports: loaded, failed, closed by its close button. */
public interface CustomAdListener {
    void onAdLoaded();

    void onAdError(String error);

    void onAdClose();
}
