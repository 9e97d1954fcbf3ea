/*
 * Exposes, through one shared instance, the version string the AppsFlyer library reports about
 * itself.
 */
package app.common;

import com.appsflyer.AppsFlyerLib;

/** The AppsFlyer facts GameSdk checks at start-up. */
public class AppsFlyerHelper {
    private static final AppsFlyerHelper instance = new AppsFlyerHelper();

    public static AppsFlyerHelper getInstance() {
        return instance;
    }

    public String getSdkVersion() {
        return AppsFlyerLib.getInstance().getSdkVersion();
    }
}
