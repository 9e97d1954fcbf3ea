package com.allinone.ads;

/** Stand-in for the ad mediation SDK (an ad service): a network adapter plugged into a NativeAd. */
public interface IThirdPartySDK {
    /** The network's ad object for the placement when it has one ready, else null. */
    Object loadAd(String placementId);
}
