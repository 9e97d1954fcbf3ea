/*
 * Bound to the main looper, so hideSplash always runs on the UI thread whichever thread sends the
 * message; other message codes are ignored.
 */
package com.landalor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0 hides the activity's splash. */
class SplashHandler extends Handler {
    private final BatActivity activity;

    SplashHandler(BatActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.hideSplash();
        }
    }
}
