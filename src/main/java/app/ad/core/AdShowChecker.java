/*
 * Keeps the show records in static concurrent maps, which the scenes write after a show and read
 * before the next one, and combines them with the strategy to decide a show. isReadyToShow needs
 * four things: a strategy for the location, the scene's own checkStrategy passing, a loaded ad,
 * and for the video scene an ad that is a video.
 */
package app.ad.core;

import android.os.SystemClock;

import app.ad.base.DirectVideoAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The show rules of the scenes, and the records they rest on: triggers per location, the last
 * show per scene, and the last transition show per location (its cooldown).
 */
public class AdShowChecker {
    private static final Map<Integer, Integer> triggers = new ConcurrentHashMap<>();
    private static final Map<String, Long> lastShows = new ConcurrentHashMap<>();
    private static final Map<Integer, Long> transitionShows = new ConcurrentHashMap<>();

    public static void recordTrigger(int eventId) {
        Integer count = triggers.get(eventId);
        triggers.put(eventId, count == null ? 1 : count + 1);
    }

    public static void recordLastShow(AdAdapter adAdapter) {
        // Keyed by scene name, so a scene's ads at different locations share one record.
        lastShows.put(adAdapter.getAdData().getSceneName(), SystemClock.elapsedRealtime());
    }

    public static void recordTransitionShow(AdAdapter adAdapter) {
        transitionShows.put(adAdapter.getEventId(), SystemClock.elapsedRealtime());
    }

    /** The strategy lets ads show. */
    public static boolean checkShowRule(StrategyHolder.AdStrategyInfo config, String sceneName, int eventId) {
        // Only the strategy's allowed flag decides; the scene name and location are not read.
        return config.isAllowed();
    }

    /** A transition ad showed at eventId less than the strategy's cooldown ago. */
    public static boolean isInTransitionCooldown(StrategyHolder.AdStrategyInfo config, String sceneName, int eventId) {
        Long last = transitionShows.get(eventId);
        // Times come from elapsedRealtime, so wall-clock changes do not affect the cooldown. For
        // example, a 30-second cooldown and a show 12000 ms ago give 12000 < 30000, so it is still
        // in cooldown.
        return last != null && SystemClock.elapsedRealtime() - last < config.getCooldownSeconds() * 1000L;
    }

    /**
     * A start of scene at eventId would show an ad now: a strategy whose rules pass, and a loaded
     * ad of its unit (a video for the video scene). Records nothing.
     */
    public static boolean isReadyToShow(int eventId, AdScene scene) {
        AdStrategy strategy = StrategyCache.getInstance().getStrategy(eventId);
        if (strategy == null) {
            return false;
        }
        // loadedAd can start a failed unit's reload, so even a readiness check may start a load.
        AdAdapter ad = AdDispatcher.loadedAd(eventId);
        return scene.checkStrategy((StrategyHolder.AdStrategyInfo) strategy.getConfig(), eventId) && ad != null
                && (!(scene instanceof VideoAdScene) || ad instanceof DirectVideoAd);
    }
}
