/*
 * Moves an attached overlay view by rewriting the y of the window params it was added with.
 */
package com.landalor;

import android.view.View;
import android.view.WindowManager;

/** Moves the shown ad view of a name to the given distance (px) from the top. */
class UpdateViewPositionRunnable implements Runnable {
    private final int y;
    private final String adName;

    UpdateViewPositionRunnable(int y, String adName) {
        this.y = y;
        this.adName = adName;
    }

    @Override
    public void run() {
        View view = AdController.viewCache.get(adName);
        // Detached views are skipped, since they have no window params and updateViewLayout would
        // throw. With the top gravity from show, y=120 places the view 120 px below the top.
        if (view != null && view.getParent() != null) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            params.y = y;
            AdController.windowManager.updateViewLayout(view, params);
        }
    }
}
