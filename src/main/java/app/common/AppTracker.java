/*
 * Forwards every activity lifecycle event of the registered application to
 * ActivityLifecycleManager, and keeps at most one application registered at a time. attach moves
 * the registration to a new application and ignores a repeat of the current one; release drops the
 * registration only for that same application.
 */
package app.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ad.core.ActivityLifecycleManager;

/**
 * Registers ActivityLifecycleManager for the application's activities, once per application
 * (attach and init may both run), and unregisters it on release.
 */
public class AppTracker implements Application.ActivityLifecycleCallbacks {
    private static final AppTracker instance = new AppTracker();
    private Application application;

    public static AppTracker getInstance() {
        return instance;
    }

    /**
     * Registering twice would deliver each event twice, so a repeat call with the same application
     * does nothing. A different application first unregisters the old one; on the first call,
     * release ignores the null field.
     */
    public synchronized void attach(Application application) {
        if (this.application != application) {
            release(this.application);
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void init(Application application) {
        attach(application);
    }

    /**
     * A null or non-current application leaves the registration unchanged, so a late release can't
     * remove a newer registration.
     */
    public synchronized void release(Application application) {
        if (application != null && application == this.application) {
            application.unregisterActivityLifecycleCallbacks(this);
            this.application = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityLifecycleManager.getInstance().dispatchCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityLifecycleManager.getInstance().dispatchStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityLifecycleManager.getInstance().dispatchResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityLifecycleManager.getInstance().dispatchPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityLifecycleManager.getInstance().dispatchStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ActivityLifecycleManager.getInstance().dispatchSaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityLifecycleManager.getInstance().dispatchDestroyed(activity);
    }
}
