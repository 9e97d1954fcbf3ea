/*
 * One shared instance holds the upload state: the init overloads and setUserId set the application
 * context, app key and user id. Each upload merges these into a copy of the event before it posts.
 * An event sent before the key or the user id is set goes out without that value.
 */
package app.ad.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * The event client behind AdSdk: each AdRequest or AdEventParams is POSTed as JSON to
 * {server_url}/event with the app key, tags and user id. It runs on the caller's thread
 * (EventLogger calls it on AdExecutor); a failed upload is dropped and logged in debug mode.
 */
public class AdController {
    private static final AdController instance = new AdController();

    /**
     * Always the application context of the last non-null context passed in; volatile, so a value
     * written on one thread is seen by uploads on another.
     */
    private volatile Context context;
    private volatile String appKey;
    private volatile String userId;

    public static AdController getInstance() {
        return instance;
    }

    public void init(Context context, boolean debug) {
        remember(context);
    }

    public void init(Context context, String appKey) {
        remember(context);
        this.appKey = appKey;
    }

    public void upload(Context context, AdRequest request) {
        upload(context, request.toJson());
    }

    public void upload(Context context, AdEventParams params) {
        upload(context, params.toJson());
    }

    /** AdInitConfig carries no settings yet: only the context is kept. */
    public void init(Context context, AdInitConfig config) {
        remember(context);
    }

    /** The user id is sent with every later event. */
    public void setUserId(Context context, String userId) {
        remember(context);
        this.userId = userId;
    }

    private void remember(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    void upload(Context context, JSONObject event) {
        remember(context);
        try {
            // The event is copied by parsing it again, so the added keys never change the caller's
            // AdRequest or AdEventParams JSON.
            JSONObject body = new JSONObject(event.toString());
            body.put("app_key", appKey);
            body.put("user_id", userId);
            body.put("tags", new JSONArray(Arrays.asList(TagManager.getTags())));
            // A null server URL gives the string null/event, which fails as a URL and ends in the
            // catch below.
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    AdSettings.getServerUrl(this.context) + "/event").openConnection();
            try {
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                // Writing the body sends the request, and the stream is closed before the response
                // code is read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    DebugFlags.info("event sent " + body);
                } else {
                    DebugFlags.warn("event refused (" + code + ") " + body);
                }
            } finally {
                // Runs even when reading the response throws, so the connection is always
                // released.
                connection.disconnect();
            }
        } catch (Exception e) {
            DebugFlags.warn("event not sent: " + e);
        }
    }
}
