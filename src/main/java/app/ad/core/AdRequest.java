/*
 * Builds an app-state event the same way AdEventParams builds its events, and holds the put helper
 * that both builders share, so both store enums by name and handle null the same way. The built
 * AdRequest wraps the builder's own JSONObject; AdController copies it before it adds the app key,
 * user id and tags.
 */
package app.ad.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An app-state event (open, foreground, background, custom) as AdController uploads it: the
 * builder's values under the setter names, with "kind": "app".
 */
public class AdRequest {
    private final JSONObject json;

    private AdRequest(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    public static class Builder {
        private final JSONObject json = new JSONObject();

        /** The context may be null: EventLogger builds events before initSdk too. */
        public Builder(Context context) {
            // The context is not read; every app event starts with the kind marker.
            put("kind", "app");
        }

        public Builder setAppId(String appId) {
            return put("appId", appId);
        }

        public Builder setAppKey(String appKey) {
            return put("appKey", appKey);
        }

        public Builder setTimeRange(AppState state) {
            // The AppState value is stored by its name under timeRange.
            return put("timeRange", state);
        }

        public Builder setPlacement(AdPlacement placement) {
            return put("placement", placement);
        }

        public Builder setChannel(String channel) {
            return put("channel", channel);
        }

        public Builder setRegion(String region) {
            return put("region", region);
        }

        public Builder setLanguage(String language) {
            return put("language", language);
        }

        public Builder setPlatform(String platform) {
            return put("platform", platform);
        }

        public Builder setVersion(String version) {
            return put("version", version);
        }

        public AdRequest build() {
            return new AdRequest(json);
        }

        private Builder put(String key, Object value) {
            AdRequest.put(json, key, value);
            return this;
        }
    }

    /** Puts a value (an enum by its name); a null value leaves the key out. */
    static void put(JSONObject json, String key, Object value) {
        try {
            // For example, AdPlacement.FRONT is stored as "FRONT". For a null value, org.json's
            // put removes the key, so a setter called with null also clears a value set earlier.
            json.put(key, value instanceof Enum ? ((Enum<?>) value).name() : value);
        } catch (JSONException e) {
            // Wrapped in an IllegalArgumentException, so the setters declare no checked exception.
            throw new IllegalArgumentException(e);
        }
    }
}
