/*
 * A Runnable for the full teardown of a named custom banner.
 */
package com.landalor;

import com.calnevio.scences.batmobi.batmobi.ui.custom.CustomBannerView;

/** Closes the custom banner of a name for good: off the window, released, forgotten. */
class HideCustomAdRunnable implements Runnable {
    private final String adName;

    HideCustomAdRunnable(String adName) {
        this.adName = adName;
    }

    @Override
    public void run() {
        // Removed from the map first, so a second run for the same name finds nothing and does
        // nothing. The view is taken off the window before release frees it.
        CustomBannerView view = AdController.customBanners.remove(adName);
        if (view != null) {
            HideViewRunnable.hide(view);
            view.release();
        }
    }
}
