/*
 * Runs a one-shot update check in three steps. check starts a worker thread, and fetch builds the
 * /update query from the package name, versionCode and test flag and turns the JSON reply into an
 * UpdateInfo. onChecked then runs on the main thread with that result. Every failure in fetch is
 * logged and becomes null, so callers see the same null for no update and for a failed check.
 * onChecked reports to the optional listener first, then decides whether to show UpdateActivity,
 * handing over the event callback through the static CallbackHolder.
 */
package com.solvefen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.solvefen.ui.CallbackHolder;
import com.solvefen.util.Logger;
import com.solvefen.util.Prefs;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the update server (the server_url setting, route /update) whether this version has an
 * update, and shows UpdateActivity when it has one and may be shown.
 */
public class UpdateLib {

    /** Hears the outcome of a check: the update, or null when there is none or the check failed. */
    public interface CheckListener {
        void onCheckResult(UpdateInfo info);
    }

    /** Hears what happens on the update screen. */
    public interface EventCallback {
        void onShowed();

        void onUpdateClicked();

        void onLaterClicked();

        void onExitClicked();
    }

    /** UpdateInfo.frequency counts hours between two shows of the same (not forced) update. */
    private static final long HOUR = 60 * 60 * 1000L;

    /** Fetches off the calling thread; the listener and the screen are reached on the main thread. */
    public static void check(final Build build) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UpdateInfo info = fetch(build);
                // The Handler bound to the main looper posts onChecked there, since starting an
                // activity has to happen on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onChecked(build, info);
                    }
                });
            }
        }, "UpdateLib").start();
    }

    private static UpdateInfo fetch(Build build) {
        try {
            Context context = build.context;
            PackageManager pm = context.getPackageManager();
            String pkg = context.getPackageName();
            // A missing meta-data bundle throws NullPointerException. A missing server_url gives
            // null, which builds a "null/update…" URL with no protocol and throws
            // MalformedURLException. Both land in the catch and return null.
            String server = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA).metaData.getString("server_url");
            // Example: package a.b, versionCode 7 and isTest true give server +
            // "/update?pkg=a.b&versionCode=7&test=1".
            URL url = new URL(server + "/update?pkg=" + URLEncoder.encode(pkg, "UTF-8") + "&versionCode="
                    + pm.getPackageInfo(pkg, 0).versionCode + "&test=" + (build.isTest ? 1 : 0));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // getInputStream throws on HTTP error codes, which also ends in the catch. The loop
            // copies the body in reads of up to 4096 bytes until read returns -1.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The disconnect sits in finally, so the connection is released whether the read
                // succeeds or throws.
                connection.disconnect();
            }
            // An empty object means there is no update.
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            if (json.length() == 0) {
                return null;
            }
            UpdateInfo info = new UpdateInfo();
            // Missing keys take the opt defaults: updateType and frequency become 0, title and
            // updateMsg become empty, and the button colour and link stay null.
            info.setUpdateType(json.optInt("updateType"));
            info.setTitle(json.optString("title"));
            info.setUpdateMsg(json.optString("updateMsg"));
            info.setFrequency(json.optInt("frequency"));
            info.setButtonColor(json.optString("fontColor", null));
            info.setLink(json.optString("link", null));
            info.setLogoLayoutId(build.logoLayoutId);
            return info;
        } catch (Exception e) {
            Logger.log("update check failed: " + e);
            return null;
        }
    }

    private static void onChecked(Build build, UpdateInfo info) {
        // The listener hears every result, null included, whether or not the screen is shown
        // afterwards.
        if (build.checkListener != null) {
            build.checkListener.onCheckResult(info);
        }
        if (info == null || !build.needShow) {
            return;
        }
        // A force update shows every time; another one once per frequency period.
        long lastShow = Prefs.getLong(build.context, "sp_key_last_show_time", 0);
        // lastShow defaults to 0, so a first check is past any ordinary period. Example: frequency
        // 24 with a last show 10 hours ago gives 36,000,000 < 86,400,000 ms, so the screen is
        // skipped. Frequency 0 never skips.
        if (!info.isForceUpdate() && System.currentTimeMillis() - lastShow < info.getFrequency() * HOUR) {
            return;
        }
        // The callback is stored before startActivity so that UpdateActivity can read it; a later
        // shown check replaces it.
        CallbackHolder.callback = build.eventCallback;
        Intent intent = new Intent(build.context, UpdateActivity.class).putExtra("info", info);
        if (!(build.context instanceof Activity)) {
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // throws, so application or service contexts need the flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        build.context.startActivity(intent);
    }
}
