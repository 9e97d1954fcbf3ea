/*
 * Loads ad, billing and SDK keys from manifest meta-data at startup, initialises GameSdk with
 * them, registers the ad preload listener and logs the values when debug mode is on. The static
 * instance gives other classes, such as TrackUtils, the running application as a context.
 */
package com.game;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import app.core.AppConfig;
import com.game.sdk.GameSdk;

public class GameApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    public static GameApplication sInstance;

    public String mAppKey = "";
    public String mUnityGameId = "";//unity ads
    public String mIronSourceKey = "";//IronSource ads
    public String mVungleKey = "";//Vungle ads
    /**
     * onCreate replaces these defaults with StringToIntArray results, which are null when the
     * meta-data value is missing or "()", and IntArrayToString then yields null, logged as "null".
     */
    public int[] mServiceIds = new int[0];
    public int[] mPurchaseServiceIds = new int[0];

    public static GameApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes in secondary dex files can be loaded
        // by the time the SDKs initialise.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Get params from AndroidManifest.xml
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            // Any exception here, for example a null bundle when the manifest has no meta-data, is
            // only printed; fields assigned before it keep their new values and the rest keep
            // their defaults.
            mAppKey = bundle.getString("app_key");
            mServiceIds = CommonUtils.StringToIntArray(bundle.getString("service_ids"));
            mPurchaseServiceIds = CommonUtils.StringToIntArray(bundle.getString("purchase_service_ids"));
            // getInt returns 0 for a missing key, so 0 counts as unset and mUnityGameId stays
            // empty; otherwise the number is stored as decimal text.
            if (bundle.getInt("unity_game_id") != 0) {
                mUnityGameId = bundle.getInt("unity_game_id") + "";
            }
            mIronSourceKey = bundle.getString("ironsource_key");
            mVungleKey = bundle.getString("vungle_key");
            // Must run before the entrance id choice and GameSdk init below, since both read
            // LogUtils.isTest.
            LogUtils.setIsTest(bundle.getBoolean("debug_mode")); // false to disable logs
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Debug mode passes entrance id 999 to the SDK, otherwise 1.
        int entranceId = 1;
        if (LogUtils.isTest) {
            entranceId = 999;
        }
        GameSdk.getInstance().init(this, new AppConfig.Builder()
                .setAppKey(mAppKey)
                .setServiceIds(mServiceIds)
                .setPurchaseServiceIds(mPurchaseServiceIds)
                .setUnityGameId(mUnityGameId)
                .setVungleKey(mVungleKey)
                .setIronSourceKey(mIronSourceKey)
                .setEntranceId(entranceId)
                .build(),null,LogUtils.isTest);

        //ads
        AdController.setAdPreloadCallback();

        LogUtils.i("init GameApplication");
        LogUtils.i("AppKey：" + mAppKey);
        LogUtils.i("ServiceIds：" + CommonUtils.IntArrayToString(mServiceIds));
        LogUtils.i("PurchaseServiceIds：" + CommonUtils.IntArrayToString(mPurchaseServiceIds));
        LogUtils.i("UnityGameId：" + mUnityGameId);
        LogUtils.i("IronSourceKey：" + mIronSourceKey);
        LogUtils.i("VungleKey：" + mVungleKey);
        LogUtils.i("DebugMode：" + LogUtils.isTest);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
       // Android calls onTerminate only in emulated processes, so this release is not reached on
       // real devices.
       GameSdk.getInstance().release(this);
    }
 }
