package com.google.android.gms.ads.reward;

/** Stand-in for Google Mobile Ads (an ad service, not rebuilt): a loaded rewarded video. */
public interface RewardedVideoAd {
    /**
     * Only show is declared, while the SDK interface also has loadAd and isLoaded.
     */
    void show();
}
