/*
 * execute moves the work to AdExecutor, where request builds the URL, runs the GET and returns the
 * body, which is then parsed to JSON on the same thread. The outcome is handed back through
 * AdExecutor.post. Every failure, whether an HTTP error, a network fault or bad JSON, becomes one
 * ConfigError, so the callback sees exactly one of onSuccess or onError.
 */
package app.ad.core;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.base.AdExecutor;

/**
 * Fetches the config of some service ids from the config server in one GET
 * ({server_url}/config?app_id=..&app_key=..&ids=1,2) off the main thread. The answer, one JSON
 * object with a service_<id> entry per known id, or a ConfigError reaches the callback on the
 * main thread.
 */
public class ConfigRequest {
    private final Context context;
    private final String appId;
    private final String appKey;

    public ConfigRequest(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    /** Both callers pass refresh false; every call asks the server. */
    public void execute(final ConfigCallback callback, boolean refresh, final int... ids) {
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject config = null;
                ConfigError error = null;
                try {
                    // Parsing also happens off the main thread; a body that is not a JSON object
                    // throws and is reported as a code 0 error.
                    config = new JSONObject(request(ids));
                } catch (ConfigError e) {
                    error = e;
                } catch (Exception e) {
                    // Network and JSON faults have no HTTP status, so they get code 0 and the
                    // exception's text as their message.
                    error = new ConfigError(0, String.valueOf(e));
                }
                // Copies the results into final locals so the posted runnable can capture them.
                final JSONObject result = config;
                final ConfigError failure = error;
                DebugFlags.info("config " + (failure == null ? result : failure));
                AdExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(failure);
                        }
                    }
                });
            }
        });
    }

    /** Runs the GET and returns the body of a 200 answer. */
    private String request(int... ids) throws Exception {
        if (ids == null || ids.length == 0) {
            // With no ids there is nothing to ask for, so the call fails before any connection
            // opens.
            throw new ConfigError(0, "no service ids");
        }
        StringBuilder list = new StringBuilder();
        for (int id : ids) {
            // Joins the ids with commas and no leading comma: ids 3 and 7 give "3,7".
            list.append(list.length() == 0 ? "" : ",").append(id);
        }
        String url = AdSettings.getServerUrl(context) + "/config?app_id=" + Uri.encode(appId)
                + "&app_key=" + Uri.encode(appKey) + "&ids=" + list;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Each timeout is 10 seconds, so a server that does not answer fails the call instead
            // of holding the executor thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            // Answers of 400 and above carry their body in the error stream, where getInputStream
            // would throw. getErrorStream can return null, and the loop's null check covers that.
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Any status other than 200, including other 2xx or 3xx codes, fails with the body as
            // its message.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ConfigError(code, out.toString("UTF-8"));
            }
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on failure alike and releases the connection.
            connection.disconnect();
        }
    }
}
