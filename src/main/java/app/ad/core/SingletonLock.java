/*
 * Keeps one shared holder for the preload listener. preloadVideoSuccess passes the loaded location
 * ids to whichever listener was set last, and drops them when none is set.
 */
package app.ad.core;

import app.core.VideoPreloadListener;

/**
 * Holds the listener told which locations have a rewarded video loaded. lock and unlock mark a
 * show's end for the scenes; no show waits on them.
 */
public class SingletonLock {
    private static final SingletonLock instance = new SingletonLock();
    private volatile VideoPreloadListener preloadListener;

    public static SingletonLock getInstance() {
        return instance;
    }

    public void setPreloadListener(VideoPreloadListener listener) {
        preloadListener = listener;
    }

    /** Hands the location ids with a loaded video to the listener, if one is set. */
    public void preloadVideoSuccess(int[] ids) {
        // Reads the volatile field once, so another thread that clears the listener between the
        // check and the call can't cause a NullPointerException.
        VideoPreloadListener listener = preloadListener;
        if (listener != null) {
            listener.preloadVideoSuccess(ids);
        }
    }

    public void lock(String unitId) {
    }

    public void unlock() {
    }
}
