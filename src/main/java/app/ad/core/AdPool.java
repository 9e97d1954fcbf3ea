/*
 * load picks the adapter and provider from the adapter name, and the provider's callbacks come
 * back here through AdAdapter. A fill caches the ad by unit, and for a video it refreshes the list
 * of ready video locations. A close notifies the scene and loads the next ad at once. A failure
 * only sets a flag that reloadIfFailed turns into one new load. Shown, clicked, closed and reward
 * events reach only the listener that addListener attached.
 */
package app.ad.core;

import app.ad.base.BannerAd;
import app.ad.base.DirectInterstitialAd;
import app.ad.base.DirectVideoAd;
import app.ad.base.NativeInterstitialAd;
import app.ads.FacebookBannerAd;
import app.ads.FacebookNativeAd;
import app.base.AdExecutor;
import app.common.AdEventCallback;
import app.vungle.VungleRewardAdapter;
import com.facebook.ads.AdSize;
import com.game.sdk.GameSdk;

/**
 * The ads of one unit: it loads one ad through the network the unit's adapter name gives, puts it
 * in UnitAdCache once loaded, and loads the next when it closes, or after a failed load when a
 * scene next finds the unit with no ad. The ad's events go to the scene that showed it, and
 * request, fill, show and click go to the SDK's event callback.
 */
public class AdPool {
    private final StrategyHolder.AdStrategyInfo info;
    /**
     * volatile, so a value written on one thread is seen by reloadIfFailed on another.
     */
    private volatile boolean failed;

    AdPool(StrategyHolder.AdStrategyInfo info) {
        this.info = info;
    }

    public StrategyHolder.AdStrategyInfo getInfo() {
        return info;
    }

    /** Loads a new ad of the unit (main thread); an unknown adapter name loads nothing. */
    void load() {
        AdAdapter ad;
        // A switch on a null name would throw; AdPoolManager.startPool skips strategies without an
        // adapter name.
        switch (info.getAdapterName()) {
            case "fb_sdk":
                ad = new NativeInterstitialAd(this, new FacebookNativeAd());
                break;
            case "vungle_rvideo":
                ad = new DirectVideoAd(this, new VungleRewardAdapter());
                break;
            case "vungle_ins":
                ad = new DirectInterstitialAd(this, new VungleRewardAdapter());
                break;
            case "fb_ban":
                ad = new BannerAd(this, new FacebookBannerAd(AdSize.BANNER_HEIGHT_50));
                break;
            default:
                AdLogger.log("unknown adapter " + info.getAdapterName(), "", 0, info.getAdapterName(), info.getPlacementId(), info.getUnitId());
                return;
        }
        // Uses GameSdk's application and debug flag, so GameSdk must be set up before any pool
        // loads.
        ad.load(GameSdk.getInstance().getApplication(), GameSdk.getInstance().isDebugMode());
    }

    /** The scene that is about to show the unit's loaded ad gets that ad's events. */
    public void addListener(AdEventListener listener) {
        AdAdapter ad = UnitAdCache.getInstance().get(info.getUnitId());
        if (ad != null) {
            // Only the ad cached right now gets the listener. With nothing cached the call has no
            // effect, and a later ad gets no listener until addListener is called again.
            ad.listener = listener;
        }
    }

    /** After a failed load, loads the unit again (on the main thread); else does nothing. */
    void reloadIfFailed() {
        if (failed) {
            // The flag is cleared before posting, so repeated calls while the reload waits queue
            // only one load.
            failed = false;
            AdExecutor.post(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            });
        }
    }

    void onFailed() {
        failed = true;
    }

    void onRequested(AdAdapter ad) {
        report(REQUEST, ad);
    }

    void onLoaded(AdAdapter ad) {
        // The ad is cached first, so when notifyPreload looks up the locations it already finds
        // the new video.
        UnitAdCache.getInstance().put(ad);
        report(FILL, ad);
        if (ad instanceof DirectVideoAd) {
            AdPoolManager.getInstance().notifyPreload();
        }
    }

    void onShown(AdAdapter ad) {
        report(SHOW, ad);
        if (ad.listener != null) {
            ad.listener.onAdShown(ad);
        }
    }

    void onClicked(AdAdapter ad) {
        report(CLICK, ad);
        if (ad.listener != null) {
            ad.listener.onAdClicked(ad);
        }
    }

    void onClosed(AdAdapter ad) {
        if (ad.listener != null) {
            ad.listener.onAdClosed(ad);
        }
        // The next ad loads right after every close, whichever scene or dispatcher closed it.
        load();
    }

    private static final int REQUEST = 0;
    private static final int FILL = 1;
    private static final int SHOW = 2;
    private static final int CLICK = 3;

    /** The same seven values as AdScene's show-before log: unit, placement, adapter, strategy, scene, channel, version. */
    private void report(int event, AdAdapter ad) {
        AdEventCallback callback = AdManager.getInstance().getEventCallback();
        // Nothing is reported until AdManager.init has stored a callback.
        if (callback == null) {
            return;
        }
        AdAdapter.AdData data = ad.getAdData();
        String unit = ad.getAdId();
        String placement = ad.getPlacementId();
        String name = ad.getAdapterName();
        switch (event) {
            case REQUEST:
                callback.onRequestEvent(unit, placement, name, data.getStrategyId(), data.getSceneName(), data.getChannel(), data.getVersion());
                break;
            case FILL:
                callback.onFillEvent(unit, placement, name, data.getStrategyId(), data.getSceneName(), data.getChannel(), data.getVersion());
                break;
            case SHOW:
                callback.onShowEvent(unit, placement, name, data.getStrategyId(), data.getSceneName(), data.getChannel(), data.getVersion());
                break;
            // CLICK falls to default, so any other value is also reported as a click.
            default:
                callback.onClickEvent(unit, placement, name, data.getStrategyId(), data.getSceneName(), data.getChannel(), data.getVersion());
        }
    }
}
