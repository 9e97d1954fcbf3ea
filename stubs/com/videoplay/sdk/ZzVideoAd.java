package com.videoplay.sdk;

/**
 * Stand-in for the ZzVideo ad SDK (an ad service, not rebuilt): a loaded video. show plays it at
 * once to its end: reward, then close. It plays once.
 */
public class ZzVideoAd {
    public interface Listener {
        void onReward();

        void onClose();
    }

    private Listener listener;
    private boolean played;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isAdPlayable() {
        return !played;
    }

    public void show() {
        if (played) {
            return;
        }
        played = true;
        if (listener != null) {
            listener.onReward();
            listener.onClose();
        }
    }
}
