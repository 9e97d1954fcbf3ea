/*
 * Reads the app label, version and activity title, and checks whether a package is installed, all
 * through the package manager. Every package lookup goes through packageInfo, which turns a
 * missing package into null, so the public methods return a default instead of throwing.
 */
package app.ad.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** App and activity facts read from the package manager. */
public class ActivityUtils {

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        // The int versionCode is widened to long; the result is 0 when the app's own package
        // lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    /** The activity's title, or null when it has none. */
    public static String getActivityTitle(Activity activity) {
        CharSequence title = activity.getTitle();
        return title == null ? null : title.toString();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return packageInfo(context, packageName) != null;
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            // Flags 0 asks for the basic package record only; a NameNotFoundException means the
            // package is not installed, and it becomes null.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
