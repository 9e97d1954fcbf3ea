package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Vungle SDK (an ad service, not rebuilt). init succeeds at once; a load makes
 * its placement playable and answers onAdLoad; a play reports the start, then a completed view,
 * and uses the placement up. Errors come as VungleException codes (9: not initialized).
 */
public class Vungle {
    private static boolean initialized;
    private static final Set<String> playable = new HashSet<>();

    /**
     * appId and context are ignored here, while Vungle needs them to start.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        initialized = true;
        callback.onSuccess();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean canPlayAd(String placementId) {
        return playable.contains(placementId);
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (!initialized) {
            callback.onError(placementId, new VungleException(9));
            return;
        }
        playable.add(placementId);
        callback.onAdLoad(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!playable.remove(placementId)) {
            callback.onError(placementId, new VungleException(10));
            return;
        }
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId, true, false);
    }
}
