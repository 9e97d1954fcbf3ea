/*
 * Keeps the view its network hands to onAdLoaded, so AdDispatcher.showBanner can attach it to an
 * activity once the pool has cached this ad.
 */
package app.ad.base;

import android.view.View;

import app.ad.core.AdAdapter;
import app.ad.core.AdPool;
import app.base.AdProvider;

/** A banner: its network hands the loaded banner view over with the load. */
public class BannerAd extends AdAdapter {
    private View view;

    public BannerAd(AdPool pool, AdProvider provider) {
        super(pool, provider);
    }

    @Override
    public void onAdLoaded(Object ad) {
        // The view is stored before the pool is told of the load, so it is set by the time the ad
        // can be found.
        view = (View) ad;
        super.onAdLoaded(ad);
    }

    /** The loaded banner view; null before the load. */
    public View getView() {
        return view;
    }
}
