/*
 * Process-wide entry point that starts the game SDK's ad, tracking and event-logging parts once.
 * init stores the application, config, listener and debug flag, and hands the config keys and
 * logCallback to AdManager. It then fetches the advertising id, and the id's arrival finishes the
 * setup of EventLogger and GuideClient and passes the id to AdManager. logCallback turns each ad
 * request, fill, show and click reported by the ad layer into an EventLogger call, and
 * attachApplication and release only forward to AppTracker.
 */
package com.game.sdk;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.ad.core.AdController;
import app.common.AdEventCallback;
import app.ad.core.AdManager;
import app.ad.core.EventLogger;
import app.common.AdvertisingIdHelper;
import app.common.AppTracker;
import app.common.AppsFlyerHelper;
import app.common.ChannelUtil;
import app.ad.core.DebugFlags;
import app.ad.core.GuideClient;
import app.common.PrefUtil;
import app.core.AppConfig;
import app.core.SdkListener;

import java.util.Arrays;

public class GameSdk {

    private Application application;
    private boolean debugMode;
    /**
     * Null until init; logConfig and the advertising-id callback read it.
     */
    private AppConfig config;
    private SdkListener sdkListener;
    private static GameSdk instance;
    /**
     * Never reset, not even by release.
     */
    private boolean initialized;
    /**
     * Static, so the same forwarder is handed to AdManager; each method passes its seven arguments
     * through unchanged.
     */
    private static AdEventCallback logCallback = new AdEventCallback() {
        @Override
        public void onRequestEvent(String unitId, String placementId, String adapterName, String strategyId, String sceneName, String channel, String version) {
            EventLogger.logRequestEvent(unitId, placementId, adapterName, strategyId, sceneName, channel, version);
        }

        @Override
        public void onFillEvent(String unitId, String placementId, String adapterName, String strategyId, String sceneName, String channel, String version) {
            EventLogger.logFillEvent(unitId, placementId, adapterName, strategyId, sceneName, channel, version);
        }

        @Override
        public void onShowEvent(String unitId, String placementId, String adapterName, String strategyId, String sceneName, String channel, String version) {
            EventLogger.logShowEvent(unitId, placementId, adapterName, strategyId, sceneName, channel, version);
        }

        @Override
        public void onClickEvent(String unitId, String placementId, String adapterName, String strategyId, String sceneName, String channel, String version) {
            EventLogger.logClickEvent(unitId, placementId, adapterName, strategyId, sceneName, channel, version);
        }
    };


    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private GameSdk(){

    }

    public static GameSdk getInstance(){
        if (instance == null){
            instance = new GameSdk();
        }
        return instance;
    }

    public void init(Application app, AppConfig config, SdkListener listener , boolean isDebug){
        // A second init is logged and ignored, even when it brings a different config or listener.
        if(initialized){
            DebugFlags.info("game sdk is initialized");
            return;
        }
        this.initialized = true;
        this.application = app;
        this.config = config;
        this.sdkListener = listener;
        this.debugMode = isDebug;
        EventLogger.setDebugMode(isDebug);
        GuideClient.getInstance().setDebugMode(isDebug);
        AppTracker.getInstance().init(app);
        // Passes the ad network keys from config, the debug flag and logCallback; config must not
        // be null here.
        AdManager.getInstance().init(application, config.getAppKey(),config.getDisplayIoKey(),config.getTCashKey(),
                config.getUnityGameId(), config.getVungleKey(),config.getIronSourceKey(), isDebugMode(), false, logCallback);

        // Read once and captured by the advertising-id callback below.
        String channel = ChannelUtil.getChannel(app);

        // EventLogger.initSdk and GuideClient.init wait for the advertising id. AdController
        // below does not wait for it.
        AdvertisingIdHelper.fetch(app, new AdvertisingIdHelper.Callback() {
            @Override
            public void onResult(String gaid) {
                // Reads the application and config through the getters when the id arrives, so
                // they hold whatever init stored.
                EventLogger.initSdk(getApplication(), getConfig().getAppKey(), gaid, channel);
                GuideClient.getInstance().init(getConfig().getAppKey(), getConfig().getEntranceId(), gaid, channel);
                // AdManager receives the id only here, after it was already initialized above
                // without it.
                AdManager.getInstance().setGaid(gaid);
            }
        });

        AdController.getInstance().init(application,debugMode);
        Log.i("BusinessDebug", "GSDK-v2.2.1");

        if (isDebugMode()) {
            Toast.makeText(app, "Debug mode!!!", Toast.LENGTH_SHORT).show();
        }

        logConfig();
    }

    public Application getApplication() {
        return application;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public AppConfig getConfig() {
        return config;
    }

    public SdkListener getSdkListener() {
        return sdkListener;
    }
    /**
     * 获取用户是否是付费用户，
     *
     * @return true 付费用户，false 非付费用户
     */
    public boolean isPayingUser() {
        // Throws NullPointerException before init. Afterwards it reads a stored boolean preference
        // that defaults to false when it was never written.
        if (!initialized) {
            throw new NullPointerException("Sdk is not init");
        }
        return (boolean) PrefUtil.get(getApplication(), "paying_use", false);
    }

    /**
     * Debug mode only. Each key is logged when non-empty, the id arrays when non-null and the
     * entrance id every time. A warning follows when the tracking helper's SDK version is null or
     * does not contain the expected version string.
     */
    private void logConfig() {
        if (isDebugMode() && config != null) {
            if (!TextUtils.isEmpty(config.getAppKey())) {
                DebugFlags.info("set appKey = " + config.getAppKey());
            }
            if (!TextUtils.isEmpty(config.getUnityGameId())) {
                DebugFlags.info("set unityGameId = " + config.getUnityGameId());
            }
            if (!TextUtils.isEmpty(config.getDisplayIoKey())) {
                DebugFlags.info("set displayIoKey = " + config.getDisplayIoKey());
            }
            if (!TextUtils.isEmpty(config.getTCashKey())) {
                DebugFlags.info("set TCashKey = " + config.getTCashKey());
            }
            if (!TextUtils.isEmpty(config.getVungleKey())) {
                DebugFlags.info("set VungleKey = " + config.getVungleKey());
            }
            if (!TextUtils.isEmpty(config.getIronSourceKey())) {
                DebugFlags.info("set IronSourceKey = " + config.getIronSourceKey());
            }
            if (config.getPurchaseServiceIds() != null) {
                DebugFlags.info("set PurchaseServiceIds = " + Arrays.toString(config.getPurchaseServiceIds()));
            }
            if (config.getServiceIds() != null) {
                DebugFlags.info("set ServiceIds = " + Arrays.toString(config.getServiceIds()));
            }
            DebugFlags.info("entranceId = " + config.getEntranceId());
            if (AppsFlyerHelper.getInstance().getSdkVersion() == null || !AppsFlyerHelper.getInstance().getSdkVersion().contains("4.8.9")) {
                DebugFlags.warn("AppsFlyer current version is " + AppsFlyerHelper.getInstance().getSdkVersion() + ",please set the version code to 4.8.9");
            }
        }
    }

    /**
     * Only forwards to AppTracker and does not require init to have run.
     */
    public void attachApplication(Application application) {
        AppTracker.getInstance().attach(application);
    }

    /**
     * Called when the application terminates: stops the activity tracking.
     */
    public void release(Application application) {
        // Forwards only to AppTracker. The singleton stays initialized, so init cannot run again.
        AppTracker.getInstance().release(application);
    }

}
