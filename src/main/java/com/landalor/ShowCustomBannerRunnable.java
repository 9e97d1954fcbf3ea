/*
 * Pins the named custom banner to the bottom edge by reusing ShowViewRunnable.show, which skips an
 * unknown name or a banner already shown.
 */
package com.landalor;

import android.view.Gravity;

/** Shows the loaded custom banner of a name at the bottom of the game. */
class ShowCustomBannerRunnable implements Runnable {
    private final String adName;

    ShowCustomBannerRunnable(String adName) {
        this.adName = adName;
    }

    @Override
    public void run() {
        ShowViewRunnable.show(AdController.customBanners.get(adName), Gravity.BOTTOM);
    }
}
