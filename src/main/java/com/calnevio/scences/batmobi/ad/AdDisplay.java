/*
 * Groups the types for showing ads; AdIntent is an explicit intent that names the ad screen class
 * to open.
 */
package com.calnevio.scences.batmobi.ad;

import android.content.Context;
import android.content.Intent;

/** Shows ads in their own screens. */
public class AdDisplay {
    /** The intent that opens an ad screen. */
    public static class AdIntent extends Intent {
        public AdIntent(Context context, Class<?> screen) {
            super(context, screen);
        }
    }
}
