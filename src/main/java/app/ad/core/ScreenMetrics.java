/*
 * Reads the screen's width and height in pixels from the system display metrics on every call, so
 * no application context is needed.
 */
package app.ad.core;

import android.content.res.Resources;

/** The screen's size in pixels (no context needed). */
public class ScreenMetrics {

    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
