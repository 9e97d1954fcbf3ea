/*
 * Application startup: initialises the Facebook SDK and reads the batmobi_app_key and app_state
 * values from the manifest meta-data. An app_state of DEBUG turns on LogUtils.isTest, which adds
 * test id 999 to the ad options and enables AdConfig debug mode. It then registers with
 * ComponentManager and unregisters in onTerminate. getInstance exposes the instance, and appKey is
 * read by BatActivity.
 */
package com.landalor;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.calnevio.scences.batmobi.batmobi.AdConfig;
import com.calnevio.scences.batmobi.batmobi.config.OptionsBuilder;
import com.calnevio.scences.component.core.ComponentManager;
import com.facebook.FacebookSdk;
import com.game.LogUtils;

public class BatApplication extends Application {

    private static BatApplication instance;
    /**
     * Empty until onCreate runs. It becomes null if the manifest has no batmobi_app_key, since
     * Bundle.getString returns null for a missing key.
     */
    public String appKey = "";

    @Override public void onCreate() {
        super.onCreate();
        instance = this;
        FacebookSdk.sdkInitialize(this);
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            appKey = appInfo.metaData.getString("batmobi_app_key");
            String appState = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("app_state");
            // Only the exact string "DEBUG" turns on test mode. A missing app_state leaves it
            // unchanged.
            if (appState != null && appState.equals("DEBUG")) {
                LogUtils.isTest = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Built after the meta-data read, so it carries the key just loaded, or "" if the package
        // lookup failed.
        OptionsBuilder builder = new OptionsBuilder().setAppKey(appKey);
        if (LogUtils.isTest) {
            builder.setTestId(999);
        }
        AdConfig.init(getInstance(), "YOUR_APP_KEY", builder.build());
        if (LogUtils.isTest) {
            AdConfig.setDebug(true);
        }
        ComponentManager.getInstance().register(this);
    }

    public static BatApplication getInstance() {
        return instance;
    }

    @Override public void onTerminate() {
        super.onTerminate();
        ComponentManager.getInstance().unregister(this);
    }

    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
        // already be loaded when onCreate runs.
        android.support.multidex.MultiDex.install(this);
    }
}
