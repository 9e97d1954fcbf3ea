package com.unity3d.ads;

import android.app.Activity;

/**
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt): one global video that a run makes
 * ready; show plays it (counted in {@link #shows}) and uses it up.
 */
public class UnityAds {
    public static volatile boolean ready;
    public static volatile int shows;

    public static boolean isReady() {
        return ready;
    }

    /**
     * Tells no listener, unlike Unity Ads.
     */
    public static void show(Activity activity) {
        if (ready) {
            ready = false;
            shows++;
        }
    }
}
