/*
 * A static map from unit id to AdPool, filled by startPool and read by the dispatcher's lookups.
 * It also answers the video preload question: after any video fills, it checks every configured
 * location code and sends the codes with a loaded video to SingletonLock.
 */
package app.ad.core;

import app.ad.base.DirectVideoAd;
import app.base.AdExecutor;
import com.game.sdk.GameSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One AdPool per unit that a strategy names.
 */
public class AdPoolManager {
    private static final AdPoolManager instance = new AdPoolManager();
    private static final Map<String, AdPool> pools = new ConcurrentHashMap<>();

    public static AdPoolManager getInstance() {
        return instance;
    }

    public AdPool getPool(String unitId) {
        return unitId == null ? null : pools.get(unitId);
    }

    /** Starts the pool of the strategy's unit, once per unit; it loads on the main thread. */
    void startPool(StrategyHolder.AdStrategyInfo info) {
        if (info.getUnitId() == null || info.getAdapterName() == null) {
            return;
        }
        final AdPool pool = new AdPool(info);
        // putIfAbsent makes a second strategy with the same unit keep the first pool; only the
        // pool that was stored is posted to load, and the new one is dropped.
        if (pools.putIfAbsent(info.getUnitId(), pool) == null) {
            AdExecutor.post(new Runnable() {
                @Override
                public void run() {
                    pool.load();
                }
            });
        }
    }

    /** A scene found the unit with no loaded ad: its pool loads again if its last load failed. */
    void reloadIfFailed(String unitId) {
        AdPool pool = getPool(unitId);
        if (pool != null) {
            pool.reloadIfFailed();
        }
    }

    /** Tells the preload listener the location ids whose strategy's unit has a video loaded. */
    void notifyPreload() {
        List<Integer> ready = new ArrayList<>();
        int[] ids = GameSdk.getInstance().getConfig().getServiceIds();
        // A null id list counts as empty, and an empty array is then sent.
        for (int id : ids == null ? new int[0] : ids) {
            // loadedAd can also start the reload of a failed unit while it checks.
            if (AdDispatcher.loadedAd(id) instanceof DirectVideoAd) {
                ready.add(id);
            }
        }
        int[] result = new int[ready.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ready.get(i);
        }
        SingletonLock.getInstance().preloadVideoSuccess(result);
    }
}
