package app.ad.core;

import app.ad.base.BannerAd;
import app.ad.base.DirectInterstitialAd;
import app.ad.base.DirectVideoAd;
import app.ad.base.NativeInterstitialAd;
import app.ads.FacebookBannerAd;
import app.ads.FacebookNativeAd;
import app.common.AdEventCallback;
import app.vungle.VungleRewardAdapter;
import com.facebook.ads.AdSize;
import com.game.sdk.GameSdk;

/**
 * The ads of one unit: it loads one ad through the network the unit's adapter name gives, puts it
 * in UnitAdCache once loaded, and loads the next when it closes. The ad's events go to the scene
 * that showed it, and request, fill, show and click go to the SDK's event callback.
 */
public class AdPool {
    private final StrategyHolder.AdStrategyInfo info;

    AdPool(StrategyHolder.AdStrategyInfo info) {
        this.info = info;
    }

    public StrategyHolder.AdStrategyInfo getInfo() {
        return info;
    }

    /** Loads a new ad of the unit (main thread); an unknown adapter name loads nothing. */
    void load() {
        AdAdapter ad;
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
        ad.load(GameSdk.getInstance().getApplication(), GameSdk.getInstance().isDebugMode());
    }

    /** The scene that is about to show the unit's loaded ad gets that ad's events. */
    public void addListener(AdEventListener2 listener) {
        AdAdapter ad = UnitAdCache.getInstance().get(info.getUnitId());
        if (ad != null) {
            ad.listener = listener;
        }
    }

    void onRequested(AdAdapter ad) {
        report("request", ad);
    }

    void onLoaded(AdAdapter ad) {
        UnitAdCache.getInstance().put(ad);
        report("fill", ad);
        if (ad instanceof DirectVideoAd) {
            AdPoolManager.getInstance().notifyPreload();
        }
    }

    void onShown(AdAdapter ad) {
        report("show", ad);
        if (ad.listener != null) {
            ad.listener.onAdShown(ad);
        }
    }

    void onClicked(AdAdapter ad) {
        report("click", ad);
        if (ad.listener != null) {
            ad.listener.onAdClicked(ad);
        }
    }

    void onClosed(AdAdapter ad) {
        if (ad.listener != null) {
            ad.listener.onAdClosed(ad);
        }
        load();
    }

    /** The same seven values as AdScene's show-before log: unit, placement, adapter, strategy, scene, channel, version. */
    private void report(String event, AdAdapter ad) {
        AdEventCallback callback = AdManager.getInstance().getEventCallback();
        if (callback == null) {
            return;
        }
        String unit = ad.getAdId(), placement = ad.getPlacementId(), name = ad.getAdapterName();
        AdAdapter.AdData data = ad.getAdData();
        switch (event) {
            case "request":
                callback.onRequestEvent(unit, placement, name, data.getStrategyKey(), data.getSceneName(), data.getChannel(), data.getVersion());
                break;
            case "fill":
                callback.onFillEvent(unit, placement, name, data.getStrategyKey(), data.getSceneName(), data.getChannel(), data.getVersion());
                break;
            case "show":
                callback.onShowEvent(unit, placement, name, data.getStrategyKey(), data.getSceneName(), data.getChannel(), data.getVersion());
                break;
            default:
                callback.onClickEvent(unit, placement, name, data.getStrategyKey(), data.getSceneName(), data.getChannel(), data.getVersion());
        }
    }
}
