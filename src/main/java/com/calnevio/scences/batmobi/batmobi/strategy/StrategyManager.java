/*
 * Fetches a strategy string for a key on a new thread per request and posts the answer to the main
 * thread. request reads server_url from the application's manifest metadata, then sends GET
 * /strategy with the key, the URL-encoded app key and the test id. It returns the body only on
 * HTTP 200. The callback always runs once, with null on any failure.
 */
package com.calnevio.scences.batmobi.batmobi.strategy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.calnevio.scences.batmobi.batmobi.AdConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the strategy server (the server_url setting, route /strategy) for the strategy of a key,
 * with the SDK's app key and test id, in the background; the answer comes on the main thread.
 */
public class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();

    public interface Callback {
        /** The strategy, or null when the request failed. */
        void onStrategy(String strategy);
    }

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each call starts its own thread, so concurrent requests don't queue behind one another.
     */
    public void requestStrategy(final Callback callback, final int key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback(callback, request(key));
            }
        }).start();
    }

    /** The strategy server's answer for key, or null when the request failed. */
    private static String request(int key) {
        String strategy = null;
        // Any exception is caught and leaves strategy null. This covers AdConfig.init not having
        // run (a null context), missing metadata or server_url, and network errors.
        try {
            Context context = AdConfig.getContext();
            String url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("server_url");
            // For key 5, app key "a b" and test id 0, the query is
            // /strategy?key=5&app_key=a%20b&test_id=0.
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "/strategy?key=" + key
                    + "&app_key=" + Uri.encode(AdConfig.getAppKey()) + "&test_id=" + AdConfig.getTestId())
                    .openConnection();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                strategy = read(connection.getInputStream());
            }
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strategy;
    }

    /** Hands the answer to the callback on the main thread. */
    private static void callback(final Callback callback, final String answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStrategy(answer);
            }
        });
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream and otherwise blocks until at least one byte
        // arrives, so the loop copies the whole body.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
