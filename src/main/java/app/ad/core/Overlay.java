/*
 * Built through OverlayBuilder with an activity, a view and an optional animator. show adds the
 * view as its own window through the activity's window manager, and dismiss removes it. The
 * animator hooks run in a fixed order: the layout before the view is added, the animation and
 * onEnter after, and onExit and onRelease after removal.
 */
package app.ad.core;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

/**
 * A floating window over an activity: a view in its own application window, which takes no focus,
 * so the game below keeps its input. The animator sets the window's layout and its entry animation.
 */
public class Overlay {
    private final Activity activity;
    private final View view;
    private final WindowAdAnimator animator;

    private Overlay(OverlayBuilder builder) {
        activity = builder.activity;
        view = builder.view;
        animator = builder.animator;
    }

    public void show() {
        // The window wraps its content and takes no focus, so key input and touches outside it
        // stay with the activity.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        if (animator != null) {
            // Must run before addView, because the window takes its params when it is added.
            animator.applyLayout(lp);
        }
        activity.getWindowManager().addView(view, lp);
        if (animator != null) {
            // Starts only once the view is attached, and a null result skips the animation.
            ObjectAnimator animation = animator.createAnimator(view);
            if (animation != null) {
                animation.start();
            }
            animator.onEnter();
        }
    }

    public void dismiss() {
        // Throws if show was not called first, because the view is not attached to the window
        // manager.
        activity.getWindowManager().removeView(view);
        if (animator != null) {
            animator.onExit();
            animator.onRelease();
        }
    }

    public static class OverlayBuilder {
        private final Activity activity;
        private View view;
        private WindowAdAnimator animator;

        public OverlayBuilder(Activity activity) {
            this.activity = activity;
        }

        public OverlayBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public OverlayBuilder setAnimator(WindowAdAnimator animator) {
            this.animator = animator;
            return this;
        }

        public Overlay build() {
            return new Overlay(this);
        }
    }
}
