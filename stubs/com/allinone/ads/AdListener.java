package com.allinone.ads;

/** Stand-in for the ad mediation SDK (an ad service): a NativeAd's events. */
public interface AdListener {
    void onAdLoaded(NativeAd ad);

    void onAdError(NativeAd ad, String error);

    /** A video ad's viewer earned its reward. */
    default void onRewarded(NativeAd ad) {
    }

    /** A video ad was closed. */
    default void onAdClosed(NativeAd ad) {
    }
}
