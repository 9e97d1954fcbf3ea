/*
 * Holds one lazily created loader whose prefetchConfig asks the remote config service for the
 * SDK's configured service ids and hands the answer to StrategyHolder.
 */
package app.ad.core;

import android.content.Context;

import com.game.sdk.GameSdk;

import org.json.JSONObject;

public class ConfigLoader {

    public static ConfigLoader getInstance() {
        try {
            // Double-checked locking on the volatile field builds the loader once, even when
            // several threads call at the same time.
            if (instance == null) {
                synchronized (ConfigLoader.class) {
                    if (instance == null) {
                        instance = new ConfigLoader();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed only when DebugFlags.enabled, and the current instance,
            // possibly still null, is returned.
            if (DebugFlags.enabled) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    private static volatile ConfigLoader instance;

    /**
     * Skipped when no service ids are configured. The answer's ad strategies fill StrategyCache and
     * start the ad pools; an error leaves the locations without ads.
     */
    public void prefetchConfig(Context context) {
        if (GameSdk.getInstance().getConfig().getServiceIds() == null || GameSdk.getInstance().getConfig().getServiceIds().length == 0)
            return;
        // Uses the app id and key from the SDK config and passes false together with every
        // configured service id.
        new ConfigRequest(context, GameSdk.getInstance().getConfig().getAppId(), GameSdk.getInstance().getConfig().getAppKey()).execute(new ConfigCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                StrategyHolder.fill(jsonObject);
            }

            @Override
            public void onError(ConfigError configError) {

            }
        }, false, GameSdk.getInstance().getConfig().getServiceIds());
    }

}
