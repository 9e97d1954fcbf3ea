/*
 * A lazily created singleton that holds the event callback AdPool reads for every funnel report.
 * init stores the callback before it starts Vungle and the config prefetch, so pools started from
 * the fetched strategies can already find it.
 */
package app.ad.core;

import android.app.Application;

import app.common.AdEventCallback;
import app.vungle.VungleInitializer;

/**
 * The ad side of GameSdk.init: keeps the event callback, starts Vungle with its key and starts the
 * prefetch of the service configs.
 */
public class AdManager {
    private static volatile AdManager instance;

    private AdEventCallback logCallback;

    public static AdManager getInstance() {
        // Double-checked locking: the volatile field makes the new instance visible to other
        // threads once it is published.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, String appKey, String displayIoKey, String tCashKey,
                     String unityGameId, String vungleKey, String ironSourceKey, boolean debug,
                     boolean test, AdEventCallback logCallback) {
        this.logCallback = logCallback;
        // The ad pools: Vungle starts with its key; the pools start as the strategies arrive.
        VungleInitializer.getInstance().init(application, vungleKey, debug);
        ConfigLoader.getInstance().prefetchConfig(application);
    }

    /** Where the pools report request, fill, show and click. */
    public AdEventCallback getEventCallback() {
        // Null before init, and AdPool then skips its reports.
        return logCallback;
    }

    public void setGaid(String gaid) {
        // The ad networks here read no advertising id from the SDK.
    }
}
