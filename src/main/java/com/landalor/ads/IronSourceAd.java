/*
 * Checks availability at call time: it answers itself when IronSource reports a ready video and
 * null otherwise; the placement id is ignored.
 */
package com.landalor.ads;

import com.allinone.ads.IThirdPartySDK;

/** The IronSource adapter of a mediation ad: itself the loaded ad when a video is available. */
public class IronSourceAd implements IThirdPartySDK {
    @Override
    public Object loadAd(String placementId) {
        return com.ironsource.mediationsdk.IronSource.isRewardedVideoAvailable() ? this : null;
    }
}
