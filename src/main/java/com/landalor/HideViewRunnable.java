/*
 * A Runnable for hiding a cached ad view, with a static helper that the custom banner runnables
 * reuse.
 */
package com.landalor;

import android.view.View;

/** Takes the ad view of a name off the window; it stays cached for a later show. */
class HideViewRunnable implements Runnable {
    private final String adName;

    HideViewRunnable(String adName) {
        this.adName = adName;
    }

    @Override
    public void run() {
        hide(AdController.viewCache.get(adName));
    }

    static void hide(View view) {
        // A null parent means the view is not attached, and removing it would throw, so hiding
        // twice does nothing.
        if (view != null && view.getParent() != null) {
            AdController.windowManager.removeViewImmediate(view);
        }
    }
}
