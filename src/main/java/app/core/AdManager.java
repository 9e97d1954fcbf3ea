/*
 * Process-wide facade for the ad features: each method forwards its arguments unchanged to the
 * AdDispatcher singleton, and the preload listener to SingletonLock, so callers need only this
 * class.
 */
package app.core;

import android.app.Activity;

import app.ad.core.AdDispatcher;
import app.ad.core.SingletonLock;

public class AdManager {

    private static volatile AdManager instance;

    /**
     * Get AdManager instance.
     *
     * @return AdManager
     */
    public static AdManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void showInterstitialAd(RewardedVideoListener rewardedVideolistener, int code) {
        AdDispatcher.getInstance().showInterstitialAd(rewardedVideolistener, code);
    }

    public void playRewardedVideo(RewardedVideoListener rewardedVideolistener, int code) {
        AdDispatcher.getInstance().showRewardAd(rewardedVideolistener, code);
    }

    public void showExitAd(RewardedVideoListener rewardedVideoListener, int code) {
        AdDispatcher.getInstance().showExitAd(rewardedVideoListener, code);
    }

    public void showBanner(int code, int vAlign, int hAlign, Activity activity) {
        AdDispatcher.getInstance().showBanner(code, vAlign, hAlign, activity);
    }


    public void hideBanner() {
        AdDispatcher.getInstance().hideBanner();
    }


    public void showPauseAd(int code, Activity context) {
        AdDispatcher.getInstance().showPauseAd(code, context);
    }

    public void hidePauseAd() {
        AdDispatcher.getInstance().hidePauseAd();
    }

    public boolean isRewardedVideoReady(int code) {

        return AdDispatcher.getInstance().isRewardedVideoReady(code);
    }


    /**
     * The listener is held by SingletonLock, not by this class.
     */
    public void setPreloadListener(VideoPreloadListener videoPreloadListener) {
        SingletonLock.getInstance().setPreloadListener(videoPreloadListener);
    }
}
