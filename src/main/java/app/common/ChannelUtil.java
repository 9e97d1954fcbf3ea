/*
 * Returns "googleplay" as the channel for any context passed in.
 */
package app.common;

import android.content.Context;

/** The distribution channel: the app ships on Google Play, the channel EventLogger reports. */
public class ChannelUtil {

    public static String getChannel(Context context) {
        return "googleplay";
    }
}
