/*
 * Casts the object to Google's NativeAd and destroys it; any other type throws ClassCastException.
 */
package com.calnevio.scences.batmobi.batmobi.ui.custom;

import com.google.android.gms.ads.formats.NativeAd;

/** Releases a Google native ad (app-install or content). */
public class AdDestroyer {
    public static void destroy(Object ad) {
        ((NativeAd) ad).destroy();
    }
}
