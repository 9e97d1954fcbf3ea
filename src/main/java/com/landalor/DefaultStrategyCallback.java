/*
 * Puts key and strategy into one JSON string, because UnitySendMessage carries a single string
 * argument.
 */
package com.landalor;

import com.landalor.ads.StrategyCallback;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the strategy to Unity: AppUtils.OnGetStrategy with {"key":..,"strategy":..}. */
class DefaultStrategyCallback implements StrategyCallback {
    @Override
    public void onStrategy(int key, String strategy) {
        try {
            // JSONObject.put with a null value drops the key, so a failed request reaches Unity as
            // just {"key":..}.
            UnityPlayer.UnitySendMessage("AppUtils", "OnGetStrategy",
                    new JSONObject().put("key", key).put("strategy", strategy).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
