/*
 * Forwards analytics events to AppsFlyer, turning the JSON object string Unity passes into the
 * key-value map trackEvent takes, with the application instance as the context.
 */
package com.game;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class TrackUtils {

    /**
     * call appsflyer to report data
     */
    public static void afTrackEvent(String eventName, Map<String, Object> eventValue) {
        AppsFlyerLib.getInstance().trackEvent(GameApplication.getInstance(), eventName, eventValue);
    }

    /**
     * unity call java method to report data
     */
    public static void trackEvent(String eventName, String eventValuestr) {
        Map<String, Object> eventValue = new HashMap<>();
        try {
            // If the string is not a JSON object the exception is only printed and the event is
            // still reported, with an empty map; nested values stay as org.json objects.
            JSONObject jsonObject = new JSONObject(eventValuestr);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.opt(key);
                eventValue.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        afTrackEvent(eventName, eventValue);
    }
}
