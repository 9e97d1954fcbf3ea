/*
 * Writes the debug switch into DebugFlags and caches the server URL after the first read that
 * succeeds.
 */
package app.ad.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * SDK settings: the debug switch, and the base URL of the config and event servers, read once
 * from the manifest meta-data server_url.
 */
public class AdSettings {
    private static String serverUrl;

    public static void setDebugMode(boolean debug) {
        DebugFlags.enabled = debug;
    }

    public static synchronized String getServerUrl(Context context) {
        // A failed or missing read leaves serverUrl null, so the next call tries again;
        // synchronized, so calls made at the same time share one cached result.
        if (serverUrl == null) {
            try {
                serverUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString("server_url");
            } catch (Exception e) {
                DebugFlags.warn("no server_url meta-data: " + e);
            }
        }
        return serverUrl;
    }
}
