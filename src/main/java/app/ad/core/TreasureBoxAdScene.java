/*
 * Treasure box scene driven by a repeating alarm. bind stores the game's listener and service id,
 * registers this scene in AdSlotRegistry, and starts the first countdown from the strategy's
 * initial delay. When TreasureBoxAlarm fires, notifyTimeout tells the listener. Each closed ad
 * schedules the next countdown with the delay that checkStrategy last read from the config, and
 * canShow reports whether a loaded ad is waiting for the unit.
 */
package app.ad.core;

import app.ad.base.DirectVideoAd;
import app.core.AdShowListener;
import com.game.sdk.GameSdk;

/**
 * 宝箱广告投放场景
 */
public class TreasureBoxAdScene extends AdScene{

    /**
     * pending lets startCountdown schedule only once; every later countdown comes from onAdClosed.
     */
    private boolean pending = true;
    private int delayMinutes;
    public void startCountdown(int delayMin){
        // While serviceId is still 0, before bind, nothing is scheduled and pending stays true, so
        // a later call can still start the countdown.
        if(!pending || serviceId == 0){
            return;
        }
        pending = false;
        this.scheduleBox(delayMin);

    }
    private void scheduleBox(int delayMin){
        // 设置限定投放时间后回调
        long time = 60 * 1000 * delayMin;
        TreasureBoxAlarm.getInstance().scheduleAlarm(time,serviceId);
    }

    @Override
    public String getSceneName() {
        return "scene_box";
    }

    @Override
    public void onAdClosed(AdAdapter adAdapter) {
        // 关闭后重新开始倒计时
        super.onAdClosed(adAdapter);
        // delayMinutes stays 0 until checkStrategy has run, and in that case no alarm is set.
        this.scheduleBox(delayMinutes);
    }

    /**
     * 记录关闭后的倒计时时长，并按付费用户规则过滤
     */
    @Override
    public boolean checkStrategy(StrategyHolder.AdStrategyInfo config, int eventId) {
        delayMinutes = config.getDelayMinutes();
        // Paying users are refused only when the config is marked paid-only.
        return super.checkStrategy(config, eventId) && !(GameSdk.getInstance().isPayingUser() && config.isPaidOnly());
    }

    private int serviceId;
    private AdShowListener sceneListener;
    public void notifyTimeout() {
        if(sceneListener != null){
            sceneListener.onTimeout(serviceId);
        }
    }

    @Override
    public void showAd(AdAdapter adAdapter) {
        super.showAd(adAdapter);
        if(adAdapter instanceof DirectVideoAd){
            ((DirectVideoAd) adAdapter).showAd();
        }else{
            // 广告类型不符
            onShowFailed(adAdapter.getEventId(),"ad type is failure");
        }
    }

    public void bind(AdShowListener listener,int serviceId){
        this.sceneListener = listener;
        this.serviceId = serviceId;
        AdSlotRegistry.getInstance().register(serviceId, this);
        // 按策略开始首次倒计时
        AdStrategy strategy = StrategyCache.getInstance().getStrategy(serviceId);
        if(strategy != null){
            AdStrategy.StrategyConfig base = strategy.getConfig();
            if(base == null || !(base instanceof StrategyHolder.AdStrategyInfo)){
                return;
            }
            StrategyHolder.AdStrategyInfo info = (StrategyHolder.AdStrategyInfo) base;
            this.startCountdown(info.getInitialDelayMinutes());
        }
    }

    @Override
    public boolean canShow(int eventId) {
        // 用于游戏控制宝箱展示
        AdStrategy strategy = StrategyCache.getInstance().getStrategy(eventId);
        if(strategy != null){
            AdStrategy.StrategyConfig base = strategy.getConfig();
            if(base == null || !(base instanceof StrategyHolder.AdStrategyInfo)){
                return false;
            }
            StrategyHolder.AdStrategyInfo info = (StrategyHolder.AdStrategyInfo) base;
            AdAdapter ad = UnitAdCache.getInstance().get(info.getUnitId());
            if(ad != null){
                return true;
            }else {
                // When no loaded ad is cached, the unit id is locked, a failed load is retried,
                // and false is returned.
                SingletonLock.getInstance().lock(info.getUnitId());
                AdPoolManager.getInstance().reloadIfFailed(info.getUnitId());
            }
        }
        return false;
    }
}
