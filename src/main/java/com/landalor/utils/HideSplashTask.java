/*
 * Wraps the start of the fade-out in a Runnable so it can be posted to the UI thread, keeping the
 * player for UnitySplashUtils.
 */
package com.landalor.utils;

import com.unity3d.player.UnityPlayer;

/** Starts the splash's fade-out on the UI thread. */
class HideSplashTask implements Runnable {
    private final UnityPlayer unityPlayer;

    HideSplashTask(UnityPlayer unityPlayer) {
        this.unityPlayer = unityPlayer;
    }

    @Override
    public void run() {
        UnitySplashUtils.startAnimator(unityPlayer);
    }
}
