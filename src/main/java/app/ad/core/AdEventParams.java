/*
 * Each setter writes its value straight into one JSONObject through AdRequest.put, so enum values
 * are stored by name. The built AdEventParams wraps the builder's own JSONObject, so setter calls
 * after build change the built event as well. AdController copies the JSON before it adds its own
 * keys.
 */
package app.ad.core;

import android.content.Context;

import org.json.JSONObject;

/**
 * An ad-funnel event (loader, strategy, request, fill, show, click) as AdController uploads it:
 * the builder's values under the setter names, with "kind": "ad". Null values are left out.
 */
public class AdEventParams {
    private final JSONObject json;

    private AdEventParams(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    public static class AdEventBuilder {
        private final JSONObject json = new JSONObject();

        /** The context may be null: EventLogger builds events before initSdk too. */
        public AdEventBuilder(Context context) {
            // The context is not read; only the kind marker is written.
            AdRequest.put(json, "kind", "ad");
        }

        public AdEventBuilder setAppId(String appId) {
            return put("appId", appId);
        }

        public AdEventBuilder setAppKey(String appKey) {
            return put("appKey", appKey);
        }

        public AdEventBuilder setEventType(AdEventType eventType) {
            // Stored as the enum's name; for example, AdEventType.SHOW becomes "SHOW".
            return put("eventType", eventType);
        }

        public AdEventBuilder setUserId(String userId) {
            return put("userId", userId);
        }

        public AdEventBuilder setAdUnit(String adUnit) {
            return put("adUnit", adUnit);
        }

        public AdEventBuilder setPlacement(String placement) {
            return put("placement", placement);
        }

        public AdEventBuilder setChannel(String channel) {
            return put("channel", channel);
        }

        public AdEventBuilder setRegion(String region) {
            return put("region", region);
        }

        public AdEventBuilder setNetworkCode(String networkCode) {
            return put("networkCode", networkCode);
        }

        public AdEventBuilder setPlatform(String platform) {
            return put("platform", platform);
        }

        public AdEventBuilder setVersion(String version) {
            return put("version", version);
        }

        public AdEventBuilder setSdkVersion(String sdkVersion) {
            return put("sdkVersion", sdkVersion);
        }

        public AdEventBuilder setExtra(String extra) {
            return put("extra", extra);
        }

        public AdEventParams build() {
            // Shares the builder's JSONObject, so each call to build returns another wrapper
            // around the same object.
            return new AdEventParams(json);
        }

        private AdEventBuilder put(String key, Object value) {
            // A JSONException from the put comes back from AdRequest.put as an
            // IllegalArgumentException.
            AdRequest.put(json, key, value);
            return this;
        }
    }
}
