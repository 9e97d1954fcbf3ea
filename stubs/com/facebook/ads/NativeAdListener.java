package com.facebook.ads;

/** Stand-in for Facebook Audience Network (an ad service, not rebuilt): a native ad's events. */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
