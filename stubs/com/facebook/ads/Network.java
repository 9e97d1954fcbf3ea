package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): what the network serves.
 * A run sets {@link #served}; while it is null every load fails with "No fill". Callbacks come on
 * the main thread, as the network's do.
 */
public class Network {
    /** The creative every load gets, or null for no fill. */
    public static volatile Creative served;

    public static class Creative {
        public final String title;
        public final String body;
        public final String callToAction;
        public final String coverUrl;
        public final int coverWidth;
        public final int coverHeight;
        public final String iconUrl;
        public final double rating;

        public Creative(String title, String body, String callToAction, String coverUrl, int coverWidth, int coverHeight,
                        String iconUrl, double rating) {
            this.title = title;
            this.body = body;
            this.callToAction = callToAction;
            this.coverUrl = coverUrl;
            this.coverWidth = coverWidth;
            this.coverHeight = coverHeight;
            this.iconUrl = iconUrl;
            this.rating = rating;
        }
    }

    /** Answers a load on the main thread: onAdLoaded with the served creative, or onError. */
    static void load(final Ad ad, final AdListener listener, final Callback done) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Creative creative = served;
                if (creative != null) {
                    done.loaded(creative);
                }
                if (listener != null) {
                    if (creative != null) {
                        listener.onAdLoaded(ad);
                    } else {
                        listener.onError(ad, AdError.NO_FILL);
                    }
                }
            }
        });
    }

    interface Callback {
        void loaded(Creative creative);
    }
}
