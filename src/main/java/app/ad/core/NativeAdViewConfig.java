/*
 * An abstract base that subclasses extend with their layout and part ids; these defaults fill the
 * AdViewConfig methods a subclass does not need.
 */
package app.ad.core;

import android.view.View;

import app.base.AdViewConfig;

import java.util.Collections;
import java.util.List;

/**
 * The base of the native view configs: each names its layout and the ids of the ad's parts. The
 * parts a config lacks read 0, it has no extra touch views or click listener, and setView hands
 * the bound layout back as it is.
 */
public abstract class NativeAdViewConfig implements AdViewConfig {

    public int getAdMobUnifiedViewId() {
        return 0;
    }

    public int getAdMobUnifiedContainerId() {
        return 0;
    }

    @Override
    public int getAdChoice() {
        return 0;
    }

    @Override
    public List<Integer> getTouchView(int adMode) {
        // Returns an empty list, not null, so callers can iterate it directly.
        return Collections.emptyList();
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return null;
    }

    @Override
    public View setView(View view, int adMode) {
        // Returns the view it is given, whatever adMode is.
        return view;
    }
}
