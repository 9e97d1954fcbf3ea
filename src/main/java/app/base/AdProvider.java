/*
 * Defines the life of one network ad: init with the app key, loadAd with a callback, then either
 * showAd or getContextView, destroyAd to free it, and isValid to check it.
 */
package app.base;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A network's ad: it loads with a callback, then shows itself (showAd) or gives its view
 * (getContextView). C and V are the callback and view-config types its implementations take.
 */
public interface AdProvider<C extends AdCallback, V extends AdViewConfig> {
    void init(Context context, String appKey, boolean debug);

    void loadAd(Context context, String placementId, C callback, boolean debug);

    void showAd(C callback);

    ViewGroup getContextView(int adMode, V config, C callback);

    void destroyAd();

    boolean isValid();
}
