package com.ironsource.mediationsdk;

/**
 * Stand-in for the IronSource SDK (an ad service, not rebuilt; its class name as the project
 * calls it): one global rewarded video that a run makes available; show plays it (counted in
 * {@link #shows}) and uses it up.
 */
public class n {
    public static volatile boolean available;
    public static volatile int shows;

    /** Whether a rewarded video is available. */
    public static boolean a() {
        return available;
    }

    public static void show() {
        if (available) {
            available = false;
            shows++;
        }
    }
}
