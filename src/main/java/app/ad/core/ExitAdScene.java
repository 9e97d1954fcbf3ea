/*
 * Exit scene. It always opens ExitNativeAdActivity as a float window: with the ad when a direct or
 * native interstitial is available, and with no ad otherwise, including when start fails. Its
 * strategy check is AdShowChecker.checkShowRule for this scene name. A closed direct interstitial
 * leads to the thanks page, and notifyExit passes the exit on to the listener.
 */
package app.ad.core;

import app.ad.base.DirectInterstitialAd;
import app.ad.base.NativeInterstitialAd;

/**
 * 退出广告投放场景，包含应用内退出广告投放
 */
public class ExitAdScene extends AdScene{

    private static volatile ExitAdScene instance;
    public static ExitAdScene getInstance() {
        if (instance == null) {
            synchronized(ExitAdScene.class) {
                if (instance == null) {
                    instance = new ExitAdScene();
                }
            }
        }
        return instance;
    }

    @Override
    public String getSceneName() {
        return "scene_exit";
    }

    @Override
    public void onShowFailed(int eventId, String errorMsg) {
        super.onShowFailed(eventId, errorMsg);
        // 启动原生退出窗
        AdActivityLauncher.launchFloat(null,ExitNativeAdActivity.class,getConfig());
    }

    @Override
    public void showAd(AdAdapter adAdapter) {
        // 仅原生插屏广告执行统一的展示前处理
        if(adAdapter != null && adAdapter instanceof NativeInterstitialAd){
            super.showAd(adAdapter);
        }
        if (adAdapter instanceof DirectInterstitialAd || adAdapter instanceof NativeInterstitialAd){
            // Direct interstitials skip super.showAd, so here they are not removed from
            // UnitAdCache and get no overlay registration.
            AdActivityLauncher.launchFloat(adAdapter,ExitNativeAdActivity.class,getConfig());
        }else {
            if(adAdapter != null){
                AdLogger.log("ad can not show,ad type is failure",getSceneName(),adAdapter.getEventId());
            }
            // 启动原生退出窗
            AdActivityLauncher.launchFloat(null,ExitNativeAdActivity.class,getConfig());
        }
    }

    @Override
    public void onAdShown(AdAdapter adAdapter) {
        // Unlike the base, this records the show before the listener is told of it, and it leaves
        // SingletonLock as it is.
        AdLogger.log("ad is show success",getSceneName(),adAdapter.getEventId(),adAdapter.getAdapterName(),adAdapter.getPlacementId(),adAdapter.getAdId());
        // 当前场景记录已经投放
        AdShowChecker.recordLastShow(adAdapter);
        // 通知成功回调
        if(getListener() != null){
            getListener().onSuccess(getSceneName(),adAdapter.getEventId());
        }
        // 移除悬浮层显示
        if(adAdapter instanceof DirectInterstitialAd){
            BannerOverlayManager.getInstance().unregister();
        }
    }

    @Override
    public void onAdClosed(AdAdapter adAdapter) {
        super.onAdClosed(adAdapter);
        // 插屏广告关闭后展示感谢页
        if(adAdapter instanceof DirectInterstitialAd){
            ThanksActivity.show();
        }
    }

    public void notifyExit() {
        if(getListener() != null){
            getListener().onExit();
        }
    }

    @Override
    public boolean checkStrategy(StrategyHolder.AdStrategyInfo config, int eventId) {
        return AdShowChecker.checkShowRule(config, getSceneName(),eventId);
    }
}
