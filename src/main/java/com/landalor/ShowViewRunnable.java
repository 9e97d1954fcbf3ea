/*
 * Adds a cached ad view as an overlay strip on the activity's window through
 * AdController.windowManager.
 */
package com.landalor;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/** Shows the ad view of a name over the game, at the top. */
class ShowViewRunnable implements Runnable {
    private final String adName;

    ShowViewRunnable(String adName) {
        this.adName = adName;
    }

    @Override
    public void run() {
        show(AdController.viewCache.get(adName), Gravity.TOP);
    }

    /** Adds the view to the activity's window, full width, leaving the game its input. */
    static void show(View view, int gravity) {
        // A null view (nothing loaded yet) or a view that already has a parent is skipped, so
        // repeated shows never add it twice.
        if (view == null || view.getParent() != null) {
            return;
        }
        // FLAG_NOT_FOCUSABLE keeps key input with the game. FLAG_NOT_TOUCH_MODAL sends touches
        // outside the view to the window behind. TRANSLUCENT lets the ad's transparent parts show
        // the game through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        // Example: Gravity.TOP gives a full-width strip centered at the top;
        // UpdateViewPositionRunnable can later move it down through params.y.
        params.gravity = gravity | Gravity.CENTER_HORIZONTAL;
        AdController.windowManager.addView(view, params);
    }
}
