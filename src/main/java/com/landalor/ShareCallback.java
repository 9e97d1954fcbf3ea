/*
 * A Facebook share callback that reports each outcome to Unity as a single string; the activity
 * argument is not kept.
 */
package com.landalor;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.game.LogUtils;
import com.unity3d.player.UnityPlayer;

/** Tells Unity how a share ended: AppUtils.OnShareResult with "success", "cancel" or "error". */
class ShareCallback implements FacebookCallback<Sharer.Result> {
    ShareCallback(BatActivity activity) {
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        UnityPlayer.UnitySendMessage("AppUtils", "OnShareResult", "success");
    }

    @Override
    public void onCancel() {
        UnityPlayer.UnitySendMessage("AppUtils", "OnShareResult", "cancel");
    }

    @Override
    public void onError(FacebookException error) {
        // Logs only the exception's message before reporting.
        LogUtils.e("share: " + error.getMessage());
        UnityPlayer.UnitySendMessage("AppUtils", "OnShareResult", "error");
    }
}
