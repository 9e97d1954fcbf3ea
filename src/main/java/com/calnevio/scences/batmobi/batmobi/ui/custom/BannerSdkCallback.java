/*
 * Gives the banner adapter's constructor a callback tied to a CustomBannerView; it has no fields
 * and keeps no state.
 */
package com.calnevio.scences.batmobi.batmobi.ui.custom;

/** Where CustomThirdPartySdk would report a banner's AdMob load; it brings none (no AdMob loader). */
public class BannerSdkCallback {
    public BannerSdkCallback(CustomBannerView view) {
    }
}
