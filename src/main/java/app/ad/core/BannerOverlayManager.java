/*
 * Keeps the last size given by onSceneSize and, while hooked into the application's activity
 * callbacks, resizes each newly created activity to it. register and unregister mark the period in
 * which that happens.
 */
package app.ad.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.game.sdk.GameSdk;

/**
 * While registered (from just before a network shows its own interstitial until it reports
 * shown), the activities that open float at the strategy's size.
 */
public class BannerOverlayManager implements Application.ActivityLifecycleCallbacks {
    private static final BannerOverlayManager instance = new BannerOverlayManager();
    /**
     * The last size reported; null leaves new activities unsized, and unregister does not clear
     * it.
     */
    private FloatSize size;

    public static BannerOverlayManager getInstance() {
        return instance;
    }

    public void onSceneSize(AdAdapter adAdapter, FloatSize size) {
        // adAdapter is not used; only the size is kept, and it replaces the previous one.
        this.size = size;
    }

    public void register() {
        // Removing first keeps the callbacks from being added twice, so each activity is sized
        // once however often register runs.
        unregister();
        GameSdk.getInstance().getApplication().registerActivityLifecycleCallbacks(this);
    }

    /** Does nothing when not registered. */
    public void unregister() {
        GameSdk.getInstance().getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (size != null) {
            size.applyTo(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
