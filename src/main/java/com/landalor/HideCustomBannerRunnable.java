/*
 * Keeps the map entry, so ShowCustomBannerRunnable can add the same view again. An unknown name
 * passes null, which hide ignores.
 */
package com.landalor;

/** Takes the custom banner of a name off the window; it can be shown again. */
class HideCustomBannerRunnable implements Runnable {
    private final String adName;

    HideCustomBannerRunnable(String adName) {
        this.adName = adName;
    }

    @Override
    public void run() {
        HideViewRunnable.hide(AdController.customBanners.get(adName));
    }
}
