/*
 * Static bridge that Unity calls to load, show, hide and query ads. Most load, show and view calls
 * post a runnable to UnityPlayer.currentActivity's UI thread, so they return at once on the
 * caller's thread. All state lives in static maps keyed by ad name, which the runnables and
 * listeners in this package share. Because of this, a name used to load must match the name later
 * used to show, hide or query. init and the activity-based calls need UnityPlayer.currentActivity
 * to be set.
 */
package com.landalor;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.allinone.ads.NativeAd;
import com.calnevio.scences.batmobi.batmobi.abtest.ABTestManager;
import com.calnevio.scences.batmobi.batmobi.strategy.StrategyManager;
import com.calnevio.scences.batmobi.batmobi.ui.custom.CustomBannerView;
import com.calnevio.scences.batmobi.batmobi.ui.custom.CustomInterstitialView;
import com.batmobi.BatBannerAd;
import com.bmb.statistic.ActionType;
import com.bmb.statistic.StatisticBuild;
import com.bmb.statistic.StatisticManager;
import com.facebook.ads.RewardedVideoAd;
import com.landalor.ads.StrategyCallback;
import com.landalor.ads.AdFactory;
import com.landalor.ads.IronSourceAd;
import com.landalor.ads.UnityAdWrapper;
import com.game.LogUtils;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;
import com.videoplay.sdk.ZzVideoAd;

import java.util.HashMap;
import java.util.Map;

public class AdController {

    static WindowManager windowManager;
    /**
     * Holds ad objects from several SDKs under one name. isAdPlayable and removeCache tell them
     * apart by runtime type.
     */
    static Map<String, Object> adCache = new HashMap<>();
    static Map<String, BatBannerAd> batBannerAds = new HashMap<>();
    static Map<String, View> viewCache = new HashMap<>();
    static Map<String, NativeAd> nativeAds = new HashMap<>();
    static String pendingKey;
    static String currentKey;
    /**
     * Package-visible statics, so the runnables and callbacks in this package can reach the same
     * factory and strategy callback.
     */
    static AdFactory adFactory = new DefaultAdFactory();
    static StrategyCallback strategyCallback = new DefaultStrategyCallback();

    //自定义广告
    static Map<String, CustomBannerView> customBanners = new HashMap<>();
    static Map<String, CustomInterstitialView> customInterstitials = new HashMap<>();

    /**
     * Fetches the WindowManager only once. Later calls keep the first activity's instance.
     */
    public static void init() {
        if (windowManager == null) {
            windowManager = (WindowManager) UnityPlayer.currentActivity.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    public static void loadAd(final String adName) {
        LogUtils.e("loadAd: " + adName);
        // Posted to the UI thread because Android views may only be touched there, while Unity
        // calls in from its own thread.
        UnityPlayer.currentActivity.runOnUiThread(new LoadAdRunnable(adName));
    }

    public static void destory(String adName) {
        // The entry is removed before its listener is detached and the ad destroyed, so later
        // lookups never return a destroyed ad. Unknown names do nothing.
        if (nativeAds.containsKey(adName)) {
            NativeAd nativeAd = nativeAds.get(adName);
            nativeAds.remove(adName);
            nativeAd.setAdListener(null);
            nativeAd.destroy();
        }
    }

    public static void destroyAll() {
        if (nativeAds == null || nativeAds.isEmpty()) {
            return;
        }
        for (Map.Entry<String, NativeAd> e : nativeAds.entrySet()) {
            NativeAd nativeAd = e.getValue();
            nativeAd.setAdListener(null);
            nativeAd.destroy();
        }
        // Cleared after the loop, because removing entries while iterating entrySet would throw
        // ConcurrentModificationException.
        nativeAds.clear();
    }

    /**
     * 移除广告缓存
     */
    static void removeCache(String adName) {
        // Unity entries are never removed here, so isAdPlayable keeps answering from
        // UnityAds.isReady() for that name.
        if (adCache.containsKey(adName) && !(adCache.get(adName) instanceof UnityAdWrapper)) {
            LogUtils.e("removeCache: " + adName);
            adCache.remove(adName);
        }
    }

    public static void showAd(final String adName, final int viewIndex) {
        LogUtils.e("showAd: " + adName);
        UnityPlayer.currentActivity.runOnUiThread(new ShowAdRunnable(adName, viewIndex));
    }

    static void hideCustomAd(final String adName) {
        UnityPlayer.currentActivity.runOnUiThread(new HideCustomAdRunnable(adName));
    }

    static void showView(final String adName) {
        LogUtils.e("showView: " + adName);
        UnityPlayer.currentActivity.runOnUiThread(new ShowViewRunnable(adName));
    }

    public static void updataViewPosition(final String adName, int y) {
        LogUtils.e("updataViewPosition: " + adName);
        UnityPlayer.currentActivity.runOnUiThread(new UpdateViewPositionRunnable(y, adName));
    }

    public static void hideView(final String adName) {
        LogUtils.e("hideBanner " + adName);
        UnityPlayer.currentActivity.runOnUiThread(new HideViewRunnable(adName));
    }

    //FB BatMobi Unity IronSource AdMob
    public static boolean isAdPlayable(String adKey) {
        // Returns false for unknown names and for types not listed below. Unity and IronSource
        // answer from SDK-wide state, not from the cached object. Any cached AdMob rewarded ad
        // counts as playable without a check.
        boolean isPlayable = false;
        if (adCache.containsKey(adKey)) {
            Object ad = adCache.get(adKey);
            if (ad instanceof ZzVideoAd) {
                LogUtils.e("isAdPlayable Batmobi" + ((ZzVideoAd) ad).isAdPlayable());
                isPlayable = ((ZzVideoAd) ad).isAdPlayable();
            } else if (ad instanceof RewardedVideoAd) {
                LogUtils.e("isAdPlayable Facebook" + ((RewardedVideoAd) ad).isAdLoaded());
                isPlayable = ((RewardedVideoAd) ad).isAdLoaded();
            } else if (ad instanceof UnityAdWrapper) {
                LogUtils.e("isAdPlayable UnityAds" + UnityAds.isReady());
                isPlayable = UnityAds.isReady();
            } else if (ad instanceof IronSourceAd) {
                LogUtils.e("isAdPlayable IronSource" + com.ironsource.mediationsdk.IronSource.isRewardedVideoAvailable());
                isPlayable = com.ironsource.mediationsdk.IronSource.isRewardedVideoAvailable();
            } else if (ad instanceof com.google.android.gms.ads.reward.RewardedVideoAd) {
                LogUtils.e("isAdPlayable Admobtrue");
                isPlayable = true;
            }
        }
        return isPlayable;
    }

    public static void setTest(boolean isTest) {
        LogUtils.setIsTest(isTest);
    }

    public static void setBackground(boolean isBack) {
        // Only logs the flag; nothing else changes.
        LogUtils.e("isBackground: " + isBack);
    }

    public static void log(String eventName) {
        log(eventName, null);
    }

    /**
     * Sends a CLICK statistic named eventName. A null remark leaves the remark unset, and the log
     * line then shows "null".
     */
    public static void log(String eventName, String remark) {
        StatisticBuild.Builder builder = new StatisticBuild.Builder(UnityPlayer.currentActivity);
        builder.setName(eventName);
        builder.setAction(ActionType.CLICK);
        if (remark != null) builder.setRemark(remark);
        StatisticManager.getInstance().upload(UnityPlayer.currentActivity, builder.build());
        LogUtils.e("name: " + eventName + ",remark: " + remark);
    }

    public static void setABTest(String abtestId) {
        ABTestManager.setTestId(abtestId);
    }

    public static void loadCustomBanner(final String adName, int layoutId, int touchType) {
        LogUtils.e("loadCustomBanner: " + adName);
        // Unlike loadAd, the view is built on the caller's thread. The listener gets both the name
        // and the view, so results can be tied back to this request.
        CustomBannerView customBannerView = new CustomBannerView(UnityPlayer.currentActivity, layoutId);
        customBannerView.setClickStyle(touchType);
        customBannerView.setListener(new CustomBannerListener(adName, customBannerView));
        customBannerView.loadAd(adName);
    }

    public static void showCustomBanner(final String adName) {
        LogUtils.e("showCustomBannerView: " + adName);
        UnityPlayer.currentActivity.runOnUiThread(new ShowCustomBannerRunnable(adName));

    }

    public static void hideCustomBanner(final String adName) {
        LogUtils.e("hideCustomBanner " + adName);
        UnityPlayer.currentActivity.runOnUiThread(new HideCustomBannerRunnable(adName));
    }

    public static void loadCustomInterstitial(final String adName, int layoutId, int touchType) {
        LogUtils.e("loadCustomInterstitial: " + adName);
        CustomInterstitialView customInterstitialView = new CustomInterstitialView(UnityPlayer.currentActivity);
        customInterstitialView.setLayoutId(layoutId);
        customInterstitialView.setTouchType(touchType);
        customInterstitialView.setListener(new CustomInterstitialListener(adName, customInterstitialView));
        customInterstitialView.loadAd(adName);
    }

    public static void showCustomInterstitial(final String adName) {
        LogUtils.e("showCustomInterstitial: " + adName);
        // Needs an entry for adName in customInterstitials. The entry is removed right after
        // showing, so each stored interstitial is shown at most once through this call.
        customInterstitials.get(adName).showAd();
        customInterstitials.remove(adName);
    }

    public static void getStrategy(final int key) {
        // The key goes to both the callback and the request, so the callback can tell which
        // strategy request answered it.
        StrategyManager.getInstance().requestStrategy(new GetStrategyCallback(key),key);
    }

}
