package app.ad.core;

import android.app.Application;

import app.common.AdEventCallback;
import app.vungle.VungleInitializer;

/**
 * The ad side of GameSdk.init: keeps the ad network keys and the event callback, and starts the
 * prefetch of the service configs; setGaid passes on the advertising id once known.
 */
public class AdManager {
    private static volatile AdManager instance;

    private Application application;
    private String appKey;
    private String displayIoKey;
    private String tCashKey;
    private String unityGameId;
    private String vungleKey;
    private String ironSourceKey;
    private boolean debug;
    private boolean test;
    private AdEventCallback logCallback;
    private volatile String gaid;

    public static AdManager getInstance() {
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
        this.application = application;
        this.appKey = appKey;
        this.displayIoKey = displayIoKey;
        this.tCashKey = tCashKey;
        this.unityGameId = unityGameId;
        this.vungleKey = vungleKey;
        this.ironSourceKey = ironSourceKey;
        this.debug = debug;
        this.test = test;
        this.logCallback = logCallback;
        // The ad pools: Vungle starts with its key; the pools start as the strategies arrive.
        VungleInitializer.getInstance().init(application, vungleKey, debug);
        ConfigLoader.getInstance().prefetchConfig(application);
    }

    /** Where the pools report request, fill, show and click. */
    public AdEventCallback getEventCallback() {
        return logCallback;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }
}
