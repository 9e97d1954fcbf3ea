package com.google.android.gms.ads.formats;

import android.net.Uri;

import java.util.List;

/** Stand-in for Google Mobile Ads (an ad service, not rebuilt): a loaded native ad and its assets. */
public abstract class NativeAd {
    public static class Image {
        private final Uri uri;

        public Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }

    private final String headline;
    private final String body;
    private final String callToAction;
    private final List<Image> images;
    /**
     * Not in the SDK: destroy sets it, and the view here stops counting clicks after that.
     */
    public boolean destroyed;

    protected NativeAd(String headline, String body, String callToAction, List<Image> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.images = images;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public List<Image> getImages() {
        return images;
    }

    public void destroy() {
        destroyed = true;
    }
}
