/*
 * Process-wide holder for starting the Vungle SDK. init records the app id and context and starts
 * Vungle.init, whose callbacks only log. reinitialize replays init with those saved values; the
 * reward adapter calls it when the SDK is not ready or reports error code 9. Showing and
 * destroying do nothing here.
 */
package app.vungle;

import android.content.Context;
import android.text.TextUtils;

import app.base.AdCallback;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

public class VungleInitializer extends BaseVungleAdapter {
    /**
     * volatile so that the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile VungleInitializer instance;
    private String appId;
    private Context context;

    private VungleInitializer() {
    }

    public static VungleInitializer getInstance() {
        if (instance == null) {
            synchronized (VungleInitializer.class) {
                if (instance == null) {
                    instance = new VungleInitializer();
                }
            }
        }
        return instance;
    }

    public void reinitialize() {
        // Stays a no-op until init has run once with a non-null context and a non-empty app id.
        if (context != null && !TextUtils.isEmpty(appId)) {
            init(context, appId, debugEnabled);
        }
    }

    @Override
    public void init(Context context, String appId, boolean debugEnabled) {
        super.init(context, appId, debugEnabled);
        this.appId = appId;
        this.context = context;
        log("vungle is initializing");
        Vungle.init(appId, context, new InitCallback() {

            @Override
            public void onSuccess() {
                log("InitCallback - onSuccess");

            }

            @Override
            public void onError(Throwable throwable) {
                log("InitCallback - onError: " + throwable.getLocalizedMessage());
            }

            @Override
            public void onAutoCacheAdAvailable(String placementReferenceID) {
                log("InitCallback - onAutoCacheAdAvailable:Placement Reference ID = " + placementReferenceID);
            }
        });
    }

    @Override
    public void showAd(AdCallback adListener) {
        // Do nothing
    }

    @Override
    public void destroyAd() {
        // Do nothing
    }
}
