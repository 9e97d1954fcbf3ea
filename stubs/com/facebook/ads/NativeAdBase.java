package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): a native ad. It loads the
 * creative {@link Network} serves and reports clicks on the views it is registered with.
 */
public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        ALL
    }

    /** An image of the creative: its URL and size in pixels (an icon's size is not served: 0). */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Rating {
        private final double value;

        Rating(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }

    private AdListener listener;
    private Network.Creative creative;
    private boolean destroyed;
    private List<View> registered;

    /**
     * Context and placement id are ignored here; Audience Network loads ads for the given
     * placement.
     */
    public NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(MediaCacheFlag.ALL);
    }

    public void loadAd(MediaCacheFlag flag) {
        // The flag is ignored here; in Audience Network it picks which media are cached before the
        // load completes.
        Network.load(this, listener, new Network.Callback() {
            @Override
            public void loaded(Network.Creative served) {
                creative = served;
            }
        });
    }

    public boolean isAdLoaded() {
        return creative != null;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public String getAdvertiserName() {
        return creative == null ? null : creative.title;
    }

    public String getAdTitle() {
        return getAdvertiserName();
    }

    public String getAdBodyText() {
        return creative == null ? null : creative.body;
    }

    public String getAdBody() {
        return getAdBodyText();
    }

    public String getAdCallToAction() {
        return creative == null ? null : creative.callToAction;
    }

    public boolean hasCallToAction() {
        return creative != null && creative.callToAction != null && !creative.callToAction.isEmpty();
    }

    public Image getAdCoverImage() {
        return creative == null || creative.coverUrl == null ? null : new Image(creative.coverUrl, creative.coverWidth, creative.coverHeight);
    }

    public Image getAdIcon() {
        return creative == null || creative.iconUrl == null ? null : new Image(creative.iconUrl, 0, 0);
    }

    public Rating getAdStarRating() {
        return creative == null ? null : new Rating(creative.rating);
    }

    /** The clickable views report clicks; showing them logs one impression. */
    void register(List<View> clickable) {
        registered = clickable;
        for (View view : clickable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(NativeAdBase.this);
                    }
                }
            });
        }
        // Logged at once on registration here; Audience Network waits until the ad is seen on
        // screen.
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        if (registered != null) {
            for (View view : registered) {
                view.setOnClickListener(null);
            }
            registered = null;
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        creative = null;
    }
}
