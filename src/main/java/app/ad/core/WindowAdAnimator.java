/*
 * Abstract base whose hooks all do nothing and whose createAnimator returns null, so subclasses
 * override only the window steps they animate.
 */
package app.ad.core;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.WindowManager;

/**
 * 窗口动画
 */
public abstract class WindowAdAnimator {

    public void applyLayout(WindowManager.LayoutParams lp) {
    }

    public ObjectAnimator createAnimator(View decorView) {
        return null;
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    public void onRelease() {
    }
}
