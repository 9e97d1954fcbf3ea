/*
 * Like IronSourceAd, readiness is checked only at load time, through the global UnityAds.isReady;
 * the placement id is not used.
 */
package com.landalor.ads;

import com.allinone.ads.IThirdPartySDK;
import com.unity3d.ads.UnityAds;

/**
 * The Unity Ads adapter of a mediation ad. When Unity Ads has a video ready it is itself the
 * loaded ad; its readiness is Unity Ads' own, so it stays cached after a show.
 */
public class UnityAdWrapper implements IThirdPartySDK {
    @Override
    public Object loadAd(String placementId) {
        return UnityAds.isReady() ? this : null;
    }
}
