/*
 * Transition scene. After the base pre-show steps it opens NativeAdActivity for native or direct
 * interstitial ads, passing the ad's show time, and reports other types as failures. Its strategy
 * must pass checkShowRule and be outside the transition cooldown. Each successful show is also
 * recorded as a transition show.
 */
package app.ad.core;

import app.ad.base.DirectInterstitialAd;
import app.ad.base.NativeInterstitialAd;

/**
 * 转场广告投放场景
 */
public class TransitionAdScene extends AdScene{

    private static volatile TransitionAdScene instance;
    public static TransitionAdScene getInstance() {
        if (instance == null) {
            synchronized(TransitionAdScene.class) {
                if (instance == null) {
                    instance = new TransitionAdScene();
                }
            }
        }
        return instance;
    }

    @Override
    public String getSceneName() {
        return "scene_transitions";
    }

    @Override
    public void showAd(AdAdapter adAdapter) {
        super.showAd(adAdapter);
        // For a direct interstitial, launch calls the ad's own showAd, and NativeAdActivity is not
        // opened.
        if (adAdapter instanceof NativeInterstitialAd || adAdapter instanceof DirectInterstitialAd){
            // The show time reaches the intent only when above 0.
            AdActivityLauncher.launch(adAdapter,adAdapter.getAdData().getShowTime(),NativeAdActivity.class);
        }else{
            // 广告类型不符
            onShowFailed(adAdapter.getEventId(),"ad type is failure");
        }
    }

    @Override
    public boolean checkStrategy(StrategyHolder.AdStrategyInfo config, int eventId) {
        return AdShowChecker.checkShowRule(config, getSceneName(),eventId) && !AdShowChecker.isInTransitionCooldown(config, getSceneName(),eventId);
    }

    @Override
    public void onAdShown(AdAdapter adAdapter) {
        // The base handling runs first, which releases SingletonLock for non-rewarded adapters.
        super.onAdShown(adAdapter);
        // 当前场景记录已经投放
        AdShowChecker.recordTransitionShow(adAdapter);
    }
}
