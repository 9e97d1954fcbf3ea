/*
 * Dispatches on the concrete type of the cached ad. Each video type is shown through its own SDK
 * call, and then the cache entry is removed. Anything else, including no cached ad at all, falls
 * back to showing the cached view.
 */
package com.landalor;

import com.facebook.ads.RewardedVideoAd;
import com.landalor.ads.IronSourceAd;
import com.landalor.ads.UnityAdWrapper;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;
import com.videoplay.sdk.ZzVideoAd;

/** Plays the cached video of a name (then drops it from the cache), else shows its view. */
class ShowAdRunnable implements Runnable {
    private final String adName;

    /**
     * viewIndex is not kept.
     */
    ShowAdRunnable(String adName, int viewIndex) {
        this.adName = adName;
    }

    @Override
    public void run() {
        Object ad = AdController.adCache.get(adName);
        if (ad instanceof ZzVideoAd) {
            ((ZzVideoAd) ad).show();
        } else if (ad instanceof RewardedVideoAd) {
            ((RewardedVideoAd) ad).show();
        } else if (ad instanceof UnityAdWrapper) {
            // Unity Ads and IronSource are shown through their SDK statics. The cached adapter
            // object only marks that a video was ready.
            UnityAds.show(UnityPlayer.currentActivity);
        } else if (ad instanceof IronSourceAd) {
            com.ironsource.mediationsdk.IronSource.showRewardedVideo();
        } else if (ad instanceof com.google.android.gms.ads.reward.RewardedVideoAd) {
            ((com.google.android.gms.ads.reward.RewardedVideoAd) ad).show();
        } else {
            AdController.showView(adName);
            // Returning here skips removeCache, so the view stays cached for later shows.
            return;
        }
        AdController.removeCache(adName);
    }
}
