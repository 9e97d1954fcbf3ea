package com.ironsource.mediationsdk;

/**
 * Stand-in for the IronSource SDK (an ad service, not rebuilt): one global rewarded video that a
 * run makes available; showRewardedVideo plays it (counted in {@link #shows}) and uses it up.
 */
public class IronSource {
    public static volatile boolean available;
    public static volatile int shows;

    /** Whether a rewarded video is available. */
    public static boolean isRewardedVideoAvailable() {
        return available;
    }

    /**
     * Tells no listener, unlike IronSource, which reports the video's events.
     */
    public static void showRewardedVideo() {
        if (available) {
            available = false;
            shows++;
        }
    }
}
