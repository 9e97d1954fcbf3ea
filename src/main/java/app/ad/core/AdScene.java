/*
 * Runs one ad showing for a trigger id and then handles that ad's callbacks. start looks up the
 * strategy for the trigger and checks it through checkStrategy. It then takes the loaded ad for
 * the strategy's unit from UnitAdCache, stamps the ad with the trigger and strategy data,
 * registers this scene with the unit's pool and calls showAd; any failed step ends in
 * onShowFailed. Subclasses supply the scene name, their own strategy rules and the way each ad
 * type is shown. SingletonLock is released on failure or after a non-rewarded show, and is locked
 * by unit id when a rewarded-type ad closes.
 */
package app.ad.core;

import android.content.Context;
import android.text.TextUtils;
import app.ad.base.DirectInterstitialAd;
import app.core.RewardedVideoListener;
import com.game.sdk.GameSdk;

/**
 * 广告场景、投放策略实际执行的入口，作为整个场景流程
 */
public abstract class AdScene implements AdEventListener,SceneNamed {

    private Context context;
    // 生命周期监听
    private RewardedVideoListener listener;
    // 当前投放策略配置
    private StrategyHolder.AdStrategyInfo config;

    /**
     * Reads the application context here, so GameSdk's application must be set before any scene is
     * built.
     */
    public AdScene() {
        this.context = GameSdk.getInstance().getApplication().getApplicationContext();
    }

    /**
     * 基于触发条件，开始广告投放动作
     * @param listener 回调监听
     * @param eventId  触发点id
     */
    public void start(RewardedVideoListener listener, int eventId) {
        EventLogger.logLoaderEvent(String.valueOf(eventId));
        this.listener = listener;
        String errorMsg = "";
        // 策略
        AdStrategy strategy = StrategyCache.getInstance().getStrategy(eventId);
        // The do/while(false) lets each failed check break straight to the shared tail, which
        // records the trigger and reports errorMsg.
        do {
            // 判空
            if (strategy == null) {
                errorMsg = "strategy is null";
                break;
            }
            // 获取投放策略
            AdStrategy.StrategyConfig base = strategy.getConfig();
            // Only StrategyHolder.AdStrategyInfo configs can be used; any other config type counts
            // as missing.
            if(base == null || !(base instanceof StrategyHolder.AdStrategyInfo)){
                errorMsg = "strategy config is null";
                break;
            }
            // Kept in the field for showAd and getConfig. A later start that fails before this
            // line leaves the previous value in place.
            config = (StrategyHolder.AdStrategyInfo) base;
            EventLogger.logStrategyEvent(config.getUnitId(),eventId,strategy.getStrategyId(),strategy.getStrategyLevel(),base.getVersion());
           // 校验不通过
            if (!checkStrategy(config,eventId)) {
                errorMsg = "strategy control is not pass";
                break;
            }
            // 单元
            AdPool pool = AdPoolManager.getInstance().getPool(config.getUnitId());
            // UnitAdCache.get returns null both when the unit has no entry and when its ad is not
            // loaded yet, so an unloaded ad also fails here as a cache miss.
            AdAdapter adObject = UnitAdCache.getInstance().get(config.getUnitId());
            if(pool == null || adObject == null){
                errorMsg = "ad cache is null";
                // A unit whose last load failed loads again, for a later start.
                AdPoolManager.getInstance().reloadIfFailed(config.getUnitId());
                break;
            }
            // The trigger id becomes the ad's event id, which later callbacks report and AdCache
            // uses in its key.
            adObject.setEventId(eventId);
            // 设置当前投放策略与推广名称
            if(adObject.getAdData() != null){
                adObject.getAdData().setSceneName(getSceneName());
                adObject.getAdData().setChannel(config.getChannel());
                adObject.getAdData().setStrategyId(String.valueOf(strategy.getStrategyId()));
                adObject.getAdData().setStrategyLevel(String.valueOf(strategy.getStrategyLevel()));
                adObject.getAdData().setVersion(String.valueOf(base.getVersion()));
            }
            // 主动交出控制
            pool.addListener(this);
            // 调用投放视图
            showAd(adObject);
            // Cleared so the tail reports no failure; subclasses report a wrong ad type from
            // showAd themselves.
            errorMsg = "";
        } while (false);
        // 管理器内记录触发次数
        AdShowChecker.recordTrigger(eventId);
        // 展示失败
        if (!TextUtils.isEmpty(errorMsg)) {
            // The trigger was recorded just before this, on success and failure alike, so failed
            // attempts also count as triggers.
            onShowFailed(eventId,errorMsg);
        }
    }

    /**
     * 展示广告前的统一处理，子类按广告类型重写
     * @param adAdapter 待展示的广告
     */
    public void showAd(AdAdapter adAdapter){
        // Logging needs adData, which start fills with the scene, channel and strategy fields;
        // when adData is missing, only this log is skipped.
        if(adAdapter != null && adAdapter.getAdData() != null){
            EventLogger.logShowBeforeEvent(adAdapter.getAdId(),adAdapter.getPlacementId(),adAdapter.getAdapterName(),adAdapter.getAdData().getStrategyId(),adAdapter.getAdData().getSceneName(),adAdapter.getAdData().getChannel(),adAdapter.getAdData().getVersion());
        }
        if(adAdapter != null){
            // Removing the unit entry means the next start for this unit finds no ad until one is
            // put into UnitAdCache again.
            UnitAdCache.getInstance().remove(adAdapter.getAdId());
        }
        // The overlay size comes from the config stored by start, and onAdShown unregisters the
        // overlay again.
        if(adAdapter instanceof DirectInterstitialAd){
            // 注册悬浮层显示
            BannerOverlayManager.getInstance().onSceneSize(adAdapter,
                    new FloatSize(config.getFloatWidth(),config.getFloatHeight()));
            BannerOverlayManager.getInstance().register();
        }
        AdLogger.log("ad is showing",getSceneName(),adAdapter.getEventId(),adAdapter.getAdapterName(),adAdapter.getPlacementId(),adAdapter.getAdId());
    }

    /**
     * 展示成功回调统一处理
     */
    @Override
    public void onAdShown(AdAdapter adAdapter) {
        AdLogger.log("ad is show success",getSceneName(),adAdapter.getEventId(),adAdapter.getAdapterName(),adAdapter.getPlacementId(),adAdapter.getAdId());
        // 通知成功回调
        if(getListener() != null){
            getListener().onSuccess(getSceneName(),adAdapter.getEventId());
        }
        // 移除悬浮层显示
        if(adAdapter instanceof DirectInterstitialAd){
            BannerOverlayManager.getInstance().unregister();
        }
        // 当前场景记录已经投放
        AdShowChecker.recordLastShow(adAdapter);
        // 非激励视频类广告，展示成功后释放锁
        if(!adAdapter.getAdapterName().equals("am_rvideo") && !adAdapter.getAdapterName().equals("unity_rvideo") && !adAdapter.getAdapterName().equals("iron_ins") && !adAdapter.getAdapterName().equals("iron_rvideo")){
            // The four adapter names tested above are treated as rewarded. For them the lock stays
            // held after the show, and onAdClosed locks it by unit id instead.
            SingletonLock.getInstance().unlock();
        }
    }

    @Override
    public void onAdClicked(AdAdapter adAdapter) {
        AdLogger.log("ad is clicked",getSceneName(),adAdapter.getEventId(),adAdapter.getAdapterName(),adAdapter.getPlacementId(),adAdapter.getAdId());
    }

    @Override
    public void onAdClosed(AdAdapter adAdapter) {
        AdLogger.log("ad is closed",getSceneName(),adAdapter.getEventId(),adAdapter.getAdapterName(),adAdapter.getPlacementId(),adAdapter.getAdId());
        // 全局关闭回调通知
        if(getListener() != null){
            getListener().onClose(getSceneName(),adAdapter.getEventId());
        }
        // 激励视频类广告关闭时，以广告单元id上锁
        if(adAdapter.getAdapterName().equals("am_rvideo") || adAdapter.getAdapterName().equals("unity_rvideo") || adAdapter.getAdapterName().equals("iron_ins") || adAdapter.getAdapterName().equals("iron_rvideo")){
            // This uses the same four names as onAdShown, so both lists have to change together
            // when a rewarded adapter is added.
            SingletonLock.getInstance().lock(adAdapter.getAdId());
        }
    }

    @Override
    public void onRewardCompleted(AdAdapter adAdapter) {
        if(getListener() != null){
            getListener().onRewardedVideoCompleted(getSceneName(),adAdapter.getEventId());
        }
        AdLogger.log("rewarded video completed",getSceneName(),adAdapter.getEventId(),adAdapter.getAdapterName(),adAdapter.getPlacementId(),adAdapter.getAdId());
    }

    /**
     * 基于场景，统一的控制投放规则
     * @param config 投放策略
     * @param eventId 触发点
     */
    public boolean checkStrategy(StrategyHolder.AdStrategyInfo config,int eventId){
        // The default rule only reads the config's allowed flag; scene subclasses replace or
        // extend it.
        return config.isAllowed();
    }

    /**
     * 投放失败回调
     */
    public void onShowFailed(int eventId,String errorMsg){
        AdLogger.log("ad can not show,"+errorMsg,getSceneName(),eventId);
        // 释放单例锁
        SingletonLock.getInstance().unlock();
        // 失败回调
        if(getListener() != null){
            getListener().onFailure(getSceneName(),eventId);
        }
    }

    /**
     * 获取全局监听
     */
    public RewardedVideoListener getListener() {
        return listener;
    }

    /**
     * 当前场景是否可以投放
     * @param eventId 投放时机id
     */
    public boolean canShow(int eventId){
        return AdShowChecker.isReadyToShow(eventId,this);
    }

    /**
     * 投放规则
     */
    public StrategyHolder.AdStrategyInfo getConfig(){
        // Null until some start reaches the config step.
        return config;
    }
}
