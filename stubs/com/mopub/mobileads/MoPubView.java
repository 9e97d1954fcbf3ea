/*
 * Not a view here, while the SDK's MoPubView is a FrameLayout.
 */
package com.mopub.mobileads;

/** Stand-in for the MoPub SDK (an ad service, not rebuilt): a banner. */
public class MoPubView {
    public void destroy() {
    }
}
