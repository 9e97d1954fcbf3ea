package app.ad.core;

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
}
