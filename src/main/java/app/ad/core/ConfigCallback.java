/*
 * ConfigRequest.execute invokes this callback exactly once per call, with either the result or the
 * error.
 */
package app.ad.core;

import org.json.JSONObject;

/** Answer of a ConfigRequest, on the main thread: the config JSON (service_<id> objects) or the error. */
public interface ConfigCallback {
    void onSuccess(JSONObject jsonObject);

    void onError(ConfigError configError);
}
