package app.core;

import android.app.Activity;

import app.ad.core.AdDispatcher;
import app.ad.core.SingletonLock;

/**
 * Facade over AdDispatcher and SingletonLock. Each method forwards one call, and the class keeps
 * no state besides its instance.
 */
public class AdManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile AdManager instance;

    /**
     * Get AdManager instance. 光告管理器서비스单例模式
     *
     * @return AdManager
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void loadRewardedVideo(RewardedVideoListener rewardedVideolistener, int code) {
        AdDispatcher.getInstance().showInterstitialAd(rewardedVideolistener, code);
    }

    public void playRewardedVideo(RewardedVideoListener rewardedVideolistener, int code) {
        AdDispatcher.getInstance().showRewardAd(rewardedVideolistener, code);
    }

    public void registerRewardedListener(RewardedVideoListener rewardedVideoListener, int code) {
        AdDispatcher.getInstance().showFullScreen(rewardedVideoListener, code);
    }

    public void showBanner(int x, int y, int code, Activity context) {
        AdDispatcher.getInstance().bindAndShow(x, y, code, context);
    }


    public void resumeAds() {
        AdDispatcher.getInstance().dismissHomeScene();
    }


    public void showNativeAd(int code, Activity context) {
        AdDispatcher.getInstance().showSplash(code, context);
    }

    public void pauseAds() {
        AdDispatcher.getInstance().dismissSplash();
    }

    public boolean isAdReady(int code) {

        return AdDispatcher.getInstance().isFullScreenReady(code);
    }


    /**
     * The preload listener is held by SingletonLock, not by this class.
     */
    public void setPreloadListener(VideoPreloadListener videoPreloadListener) {
        SingletonLock.getInstance().setPreloadListener(videoPreloadListener);
    }
}
