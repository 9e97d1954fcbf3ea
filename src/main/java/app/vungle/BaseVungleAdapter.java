/*
 * Shared base for the Vungle adapters. It keeps the debug flag and placement id that init or
 * loadAd store, and gives subclasses a log helper gated on that flag. By default it reports every
 * ad as valid and supplies no view.
 */
package app.vungle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import app.base.AdCallback;
import app.base.AdProvider;
import app.base.AdViewConfig;

public abstract class BaseVungleAdapter implements AdProvider<AdCallback, AdViewConfig> {
    protected String placementId;
    protected boolean debugEnabled;

    @Override
    public void init(Context context, String appId, boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    @Override
    public void loadAd(Context context, String placementId, AdCallback adListener, boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        this.placementId = placementId;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public ViewGroup getContextView(int adId,AdViewConfig config, AdCallback adListener) {
        return null;
    }

    /**
     * Writes only when debugEnabled is true, and appends the placement id unless it is null or
     * empty, e.g. "loaded , placementId = p1".
     */
    protected void log(String msg) {
        if (debugEnabled) {
            if (TextUtils.isEmpty(placementId)) {
                Log.d("vungle_sdk", msg);
            } else {
                Log.d("vungle_sdk", msg + " , placementId = " + placementId);
            }

        }
    }
}
