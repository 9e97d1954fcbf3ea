/*
 * showAd passes this adapter to the provider, and the reward arrives later through
 * onRewardedVideoCompleted.
 */
package app.ad.base;

import app.ad.core.AdAdapter;
import app.ad.core.AdPool;
import app.base.AdProvider;

/** A rewarded video that its network plays itself. */
public class DirectVideoAd extends AdAdapter {
    public DirectVideoAd(AdPool pool, AdProvider provider) {
        super(pool, provider);
    }

    public void showAd() {
        provider.showAd(this);
    }
}
