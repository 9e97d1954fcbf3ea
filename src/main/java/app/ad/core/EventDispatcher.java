package app.ad.core;

/**
 * Client of the guide (cross-promotion) server: keeps the debug switch and the values every
 * request sends (app key, entrance id, advertising id, channel).
 */
public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();

    private volatile boolean debugMode;
    private volatile String appKey;
    private volatile int entranceId;
    private volatile String gaid;
    private volatile String channel;

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void init(String appKey, int entranceId, String gaid, String channel) {
        this.appKey = appKey;
        this.entranceId = entranceId;
        this.gaid = gaid;
        this.channel = channel;
    }
}
