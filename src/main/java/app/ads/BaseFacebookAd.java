/*
 * Shared base for the Facebook ad providers: init and showAd do nothing and getContextView returns
 * null, so each subclass overrides only what its format uses.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;

import app.base.AdCallback;
import app.base.AdProvider;
import app.base.AdViewConfig;

public abstract class BaseFacebookAd implements AdProvider {

    @Override
    public void init(Context context, String appKey, boolean debug) {

    }

    @Override
    public void showAd(AdCallback adCallback) {

    }

    @Override
    public ViewGroup getContextView(int adMode, AdViewConfig adViewConfig, AdCallback adCallback) {
        return null;
    }
}
