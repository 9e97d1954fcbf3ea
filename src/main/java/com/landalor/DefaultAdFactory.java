/*
 * The default AdFactory: every name gets a new mediation NativeAd whose third-party list is a new
 * Unity Ads adapter followed by an IronSource adapter.
 */
package com.landalor;

import android.content.Context;

import com.allinone.ads.IThirdPartySDK;
import com.allinone.ads.NativeAd;
import com.landalor.ads.AdFactory;
import com.landalor.ads.IronSourceAd;
import com.landalor.ads.UnityAdWrapper;

/** A mediation ad for the name, with Unity Ads and IronSource as its fallback networks. */
class DefaultAdFactory implements AdFactory {
    @Override
    public NativeAd create(Context context, String adName) {
        return new NativeAd(context, adName)
                .setThirdPartySDKs(new IThirdPartySDK[]{new UnityAdWrapper(), new IronSourceAd()});
    }
}
