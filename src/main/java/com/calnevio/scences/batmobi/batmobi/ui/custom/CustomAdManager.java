/*
 * A process-wide registry that maps a placement id to a loaded network ad object.
 * InterstitialAdListener puts into it, and readers fetch or remove by the same id.
 */
package com.calnevio.scences.batmobi.batmobi.ui.custom;

import java.util.HashMap;
import java.util.Map;

/** The loaded network ad objects of the custom interstitials, by placement id (a null key finds none). */
public class CustomAdManager {
    /**
     * Created eagerly, so getInstance needs no lock.
     */
    private static final CustomAdManager INSTANCE = new CustomAdManager();

    private final Map<String, Object> ads = new HashMap<>();

    public static CustomAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * All three methods lock the instance, so callbacks on different threads cannot corrupt the
     * HashMap. Putting the same key again replaces the earlier ad.
     */
    public synchronized void put(String key, Object ad) {
        ads.put(key, ad);
    }

    public synchronized Object get(String key) {
        return ads.get(key);
    }

    public synchronized Object remove(String key) {
        return ads.remove(key);
    }
}
