package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (an ad service, not rebuilt): an express native ad. */
public class NativeExpressAdView {
    /**
     * Does nothing here, while the SDK frees the ad view.
     */
    public void destroy() {
    }
}
