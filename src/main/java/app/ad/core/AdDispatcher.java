package app.ad.core;

import android.app.Activity;

import app.core.RewardedVideoListener;

/**
 * Sends each show call of app.core.AdManager to its scene.
 */
public class AdDispatcher {
    private static final AdDispatcher instance = new AdDispatcher();

    public static AdDispatcher getInstance() {
        return instance;
    }

    public void showInterstitialAd(RewardedVideoListener listener, int code) {
        TransitionAdScene.getInstance().start(listener, code);
    }

    public void showRewardAd(RewardedVideoListener listener, int code) {
        VideoAdScene.getInstance().start(listener, code);
    }

    /** The exit ad: the exit window opens with or without an ad. */
    public void showFullScreen(RewardedVideoListener listener, int code) {
        ExitAdScene.getInstance().start(listener, code);
    }

    /** A rewarded video would show at code now. */
    public boolean isFullScreenReady(int code) {
        return VideoAdScene.getInstance().canShow(code);
    }

    // Banner (bindAndShow, dismissHomeScene) and pause ad (showSplash, dismissSplash): not yet
    // written (the next issue); they show nothing for now.
    public void bindAndShow(int code, int vAlign, int hAlign, Activity activity) {
    }

    public void dismissHomeScene() {
    }

    public void showSplash(int code, Activity activity) {
    }

    public void dismissSplash() {
    }
}
