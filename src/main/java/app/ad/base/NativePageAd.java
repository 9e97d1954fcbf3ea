/*
 * Adds no behaviour, so a whole-page native ad loads and shows exactly as its parent class does.
 */
package app.ad.base;

import app.ad.core.AdPool;
import app.base.AdProvider;

/** A native ad shown as a whole page; it opens like a native interstitial. */
public class NativePageAd extends NativeInterstitialAd {
    public NativePageAd(AdPool pool, AdProvider provider) {
        super(pool, provider);
    }
}
