/*
 * Only the end of the fade matters. The splash views are then removed from the player and their
 * static references cleared. Unity receives AppUtils.OnAnimationEnd with an empty argument.
 */
package com.landalor.utils;

import android.view.animation.Animation;

import com.unity3d.player.UnityPlayer;

/** When the logo has faded out, removes the splash views and tells Unity. */
class SplashAnimationListener implements Animation.AnimationListener {
    private final UnityPlayer unityPlayer;

    SplashAnimationListener(UnityPlayer unityPlayer) {
        this.unityPlayer = unityPlayer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted: a view must not be removed while its animation is being drawn.
        unityPlayer.post(new Runnable() {
            @Override
            public void run() {
                unityPlayer.removeView(UnitySplashUtils.bgImage);
                unityPlayer.removeView(UnitySplashUtils.logoImage);
                // Cleared after removal, so UnitySplashUtils no longer holds the views once they
                // are off the player.
                UnitySplashUtils.bgImage = null;
                UnitySplashUtils.logoImage = null;
                UnityPlayer.UnitySendMessage("AppUtils", "OnAnimationEnd", "");
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
