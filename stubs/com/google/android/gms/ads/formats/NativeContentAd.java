package com.google.android.gms.ads.formats;

import java.util.List;

/** Stand-in for Google Mobile Ads (an ad service, not rebuilt): a native content ad. */
public class NativeContentAd extends NativeAd {
    private final Image logo;

    public NativeContentAd(String headline, String body, String callToAction, List<Image> images, Image logo) {
        super(headline, body, callToAction, images);
        this.logo = logo;
    }

    public Image getLogo() {
        return logo;
    }
}
