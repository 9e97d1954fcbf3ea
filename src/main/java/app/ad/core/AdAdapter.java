/*
 * load hands the unit's placement to the network provider with this adapter as the callback, and
 * each provider callback is passed on to the owning AdPool, which caches, reports and reloads.
 * Impression, click, reward and close are each passed on at most once, guarded by the reported
 * set. AdData holds the scene, channel, strategy and version that a scene sets before a show, and
 * the pool sends these with every report it makes.
 */
package app.ad.core;

import android.content.Context;

import app.base.AdCallback;
import app.base.AdErrorInfo;
import app.base.AdProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * One ad of a unit as the scenes see it: its unit (getAdId), network placement and adapter name,
 * the trigger id it is shown for (getEventId) and whether it has loaded. It loads through its
 * network's provider and hands the provider's events to its pool, each event once.
 */
public abstract class AdAdapter implements AdCallback {

    /** What a show is logged with: set by the scene that shows the ad. */
    public static class AdData {
        private String sceneName = "";
        private String channel = "";
        private String strategyId = "";
        private String version = "";
        /**
         * Copied from the unit's strategy when the adapter is built, so it is fixed for this ad.
         */
        private final int showTime;

        AdData(int showTime) {
            this.showTime = showTime;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getStrategyId() {
            return strategyId;
        }

        public void setStrategyId(String strategyId) {
            this.strategyId = strategyId;
        }

        /** The level is not logged with a show. */
        public void setStrategyLevel(String strategyLevel) {
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /** Seconds the native ad stays on screen; 0: until closed. */
        public int getShowTime() {
            return showTime;
        }
    }

    private final AdPool pool;
    protected final AdProvider provider;
    private final AdData adData;
    /**
     * Keys of the events already passed on; HashSet.add returns false for a key it already holds,
     * and that drops the repeat.
     */
    private final Set<String> reported = new HashSet<>();
    /**
     * The location code the ad is shown for, set by the scene or the dispatcher; it is 0 until
     * then and appears in logs and in the transition cooldown.
     */
    private int eventId;
    private boolean loaded;
    /** The scene that shows this ad (AdPool.addListener). */
    AdEventListener listener;

    protected AdAdapter(AdPool pool, AdProvider provider) {
        this.pool = pool;
        this.provider = provider;
        // The pool must already hold its strategy info, because the show time is read from it
        // here.
        this.adData = new AdData(pool.getInfo().getShowTime());
    }

    public String getAdId() {
        return pool.getInfo().getUnitId();
    }

    public String getPlacementId() {
        return pool.getInfo().getPlacementId();
    }

    public String getAdapterName() {
        return pool.getInfo().getAdapterName();
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public AdData getAdData() {
        return adData;
    }

    public boolean isLoaded() {
        return loaded;
    }

    void load(Context context, boolean debug) {
        // The provider answers through this adapter's callbacks: onAdRequested, then onAdLoaded or
        // onAdError.
        provider.loadAd(context, getPlacementId(), this, debug);
    }

    @Override
    public void onAdRequested(String placementId) {
        pool.onRequested(this);
    }

    @Override
    public void onAdLoaded(Object ad) {
        loaded = true;
        pool.onLoaded(this);
    }

    @Override
    public void onAdError(AdErrorInfo error) {
        AdLogger.log("ad load failed: " + error, "", eventId, getAdapterName(), getPlacementId(), getAdId());
        // This only marks the pool as failed; a new load starts when a scene finds the unit with
        // no ad and calls reloadIfFailed.
        pool.onFailed();
    }

    @Override
    public void onMediaDownloaded(Object ad) {
    }

    @Override
    public void onAdImpression() {
        if (reported.add("shown")) {
            // Shown once: it no longer counts as a loaded ad of its unit.
            loaded = false;
            pool.onShown(this);
        }
    }

    @Override
    public void onAdClicked() {
        if (reported.add("clicked")) {
            pool.onClicked(this);
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        // The reward goes straight to the scene listener, not through the pool, so no funnel event
        // is reported for it. Without a listener the reward is dropped, and its key is still
        // recorded.
        if (reported.add("reward") && listener != null) {
            listener.onRewardCompleted(this);
        }
    }

    @Override
    public void onAdClosed() {
        if (reported.add("closed")) {
            // destroyAd runs before the pool's onClosed, which notifies the scene and starts the
            // next load.
            provider.destroyAd();
            pool.onClosed(this);
        }
    }
}
