/*
 * Video scene. After the base pre-show steps it plays DirectVideoAd types directly and reports any
 * other type as a failure; its strategy check is AdShowChecker.checkShowRule for this scene.
 */
package app.ad.core;

import app.ad.base.DirectVideoAd;

/**
 * 视频广告投放场景
 */
public class VideoAdScene extends AdScene{

    private static volatile VideoAdScene instance;
    public static VideoAdScene getInstance() {
        if (instance == null) {
            synchronized(VideoAdScene.class) {
                if (instance == null) {
                    instance = new VideoAdScene();
                }
            }
        }
        return instance;
    }

    @Override
    public String getSceneName() {
        return "scene_video";
    }

    @Override
    public void showAd(AdAdapter adAdapter) {
        // The base step removes the ad from UnitAdCache before the type test, so a rejected ad is
        // no longer cached either.
        super.showAd(adAdapter);
        // A failure reports the ad's event id, which start set to the trigger id.
        if(adAdapter instanceof DirectVideoAd){
            ((DirectVideoAd) adAdapter).showAd();
        }else{
            // 广告类型不符
            onShowFailed(adAdapter.getEventId(),"ad type is failure");
        }
    }

    @Override
    public boolean checkStrategy(StrategyHolder.AdStrategyInfo config, int eventId) {
        return AdShowChecker.checkShowRule(config, getSceneName(),eventId);
    }
}
