/*
 * Converts dp to pixels using the system display density.
 */
package app.ad.core;

import android.content.res.Resources;

/** Sizes in dp to pixels, at the screen's density (no context needed). */
public class DimensionUtils {

    public static int dp2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
        // casts to 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
