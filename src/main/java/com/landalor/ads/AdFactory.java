/*
 * LoadAdRunnable asks this factory for a new ad on every load, so ad construction can be swapped.
 */
package com.landalor.ads;

import android.content.Context;

import com.allinone.ads.NativeAd;

/** Makes the mediation ad that loadAd loads for an ad name. */
public interface AdFactory {
    NativeAd create(Context context, String adName);
}
