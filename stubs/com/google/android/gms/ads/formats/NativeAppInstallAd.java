package com.google.android.gms.ads.formats;

import java.util.List;

/** Stand-in for Google Mobile Ads (an ad service, not rebuilt): a native app-install ad. */
public class NativeAppInstallAd extends NativeAd {
    private final Image icon;

    public NativeAppInstallAd(String headline, String body, String callToAction, List<Image> images, Image icon) {
        super(headline, body, callToAction, images);
        this.icon = icon;
    }

    public Image getIcon() {
        return icon;
    }
}
