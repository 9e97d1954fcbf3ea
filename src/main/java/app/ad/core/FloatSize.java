/*
 * Carries a window size in dp and applies it to an activity; it is Serializable so that it can
 * travel as an intent extra.
 */
package app.ad.core;

import android.app.Activity;

import java.io.Serializable;

/**
 * The size, in dp, of a floating ad window (a strategy's float_width and float_height).
 */
public class FloatSize implements Serializable {
    private final int width;
    private final int height;

    public FloatSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Sizes the activity's window; a size of 0 leaves the window as it is. */
    public void applyTo(Activity activity) {
        if (width > 0 && height > 0) {
            float density = activity.getResources().getDisplayMetrics().density;
            // Converts dp to pixels by truncation: 300 × 250 dp at density 2.625 gives 787 × 656
            // px.
            activity.getWindow().setLayout((int) (width * density), (int) (height * density));
        }
    }
}
