/*
 * An ad its provider displays: showAd hands this adapter back to the provider, which then reports
 * the ad's events through it.
 */
package app.ad.base;

import app.ad.core.AdAdapter;
import app.ad.core.AdPool;
import app.base.AdProvider;

/** A full-screen interstitial that its network shows itself. */
public class DirectInterstitialAd extends AdAdapter {
    public DirectInterstitialAd(AdPool pool, AdProvider provider) {
        super(pool, provider);
    }

    public void showAd() {
        provider.showAd(this);
    }
}
