/*
 * Holds the request values set by init and the debug switch, and runs guide requests on
 * AdExecutor. requestBatch builds the URL from those fields when its task runs, reads and parses
 * the answer on that thread, and passes the batches back through AdExecutor.post. Any failure ends
 * in a null result; the listener is still called.
 */
package app.ad.core;

import android.net.Uri;
import android.util.Log;

import com.game.sdk.GameSdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.base.AdExecutor;

/**
 * Client of the guide (cross-promotion) server: keeps the debug switch and the values every
 * request sends (app key, entrance id, advertising id, channel).
 */
public class GuideClient {
    private static final GuideClient instance = new GuideClient();

    /**
     * Volatile, since init and setDebugMode may run on a different thread from the executor task
     * that reads these fields.
     */
    private volatile boolean debugMode;
    private volatile String appKey;
    private volatile int entranceId;
    private volatile String gaid;
    private volatile String channel;

    public static GuideClient getInstance() {
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Call before requestBatch; a queued task reads these fields only when it runs, so a later
     * init changes what queued requests send.
     */
    public void init(String appKey, int entranceId, String gaid, String channel) {
        this.appKey = appKey;
        this.entranceId = entranceId;
        this.gaid = gaid;
        this.channel = channel;
    }

    /** Gets the guide server's batches, on the main thread; null when the request failed. */
    public interface BatchListener {
        void onBatchLoaded(ArrayList<GuideBatch> batches);
    }

    /**
     * Asks the guide server for the batches of slotId off the main thread:
     * {server_url}/guide?slot=..&app_key=..&entrance=..&gaid=..&channel=.. (GuideBatch reads the answer).
     */
    public void requestBatch(final BatchListener listener, final int slotId) {
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<GuideBatch> batches = null;
                try {
                    // Only slot and entrance are numbers; the string values are URL-encoded.
                    String url = AdSettings.getServerUrl(GameSdk.getInstance().getApplication()) + "/guide?slot=" + slotId
                            + "&app_key=" + Uri.encode(appKey) + "&entrance=" + entranceId + "&gaid=" + Uri.encode(gaid)
                            + "&channel=" + Uri.encode(channel);
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // getInputStream throws for an HTTP error status, so such answers reach the
                    // catch and give null.
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        // read returns -1 at the end of the stream, which ends the loop.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        batches = GuideBatch.parse(out.toString("UTF-8"));
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // This log follows the client's own debugMode, not DebugFlags.
                    if (debugMode) {
                        Log.w("GameSdk", "guide batch of slot " + slotId + " failed: " + e);
                    }
                }
                final ArrayList<GuideBatch> result = batches;
                AdExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // Called exactly once, with null after any failure, so listeners must
                        // handle null.
                        listener.onBatchLoaded(result);
                    }
                });
            }
        });
    }
}
