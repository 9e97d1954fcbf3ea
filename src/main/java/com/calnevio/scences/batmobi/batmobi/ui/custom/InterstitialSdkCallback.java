/*
 * The callback handed to the interstitial adapter's constructor; it holds no state of its own.
 */
package com.calnevio.scences.batmobi.batmobi.ui.custom;

/** Where CustomThirdPartySdk would report an interstitial's AdMob load; it brings none (no AdMob loader). */
public class InterstitialSdkCallback {
    public InterstitialSdkCallback(CustomInterstitialView view) {
    }
}
