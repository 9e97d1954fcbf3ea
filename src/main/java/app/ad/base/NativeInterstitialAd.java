/*
 * The view of this native ad is built on demand: getContextView asks the provider to bind it into
 * the layout the config describes, for AdDispatcher's pause ad or an ad activity.
 */
package app.ad.base;

import android.view.ViewGroup;

import app.ad.core.AdAdapter;
import app.ad.core.AdPool;
import app.ad.core.NativeAdViewConfig;
import app.base.AdProvider;

/** A native ad that an ad activity shows inside its own window. */
public class NativeInterstitialAd extends AdAdapter {
    public NativeInterstitialAd(AdPool pool, AdProvider provider) {
        super(pool, provider);
    }

    /** The ad bound into config's layout (showing it logs the impression); null if not loaded. */
    public ViewGroup getContextView(int adMode, NativeAdViewConfig config) {
        return provider.getContextView(adMode, config, this);
    }
}
