/*
 * Starts the showing of an AdAdapter. Direct interstitial and direct video ads show themselves.
 * For native page and native interstitial ads, and for the float window, the adapter is stored in
 * AdCache and its unit id and event id go into the intent, so the opened activity can take the
 * adapter back by that pair. The intent is sent through a PendingIntent from the application
 * context. If the send is cancelled, the cached adapter is removed again so it does not stay in
 * AdCache.
 */
package app.ad.core;

import android.app.PendingIntent;
import android.content.Intent;
import app.ad.base.DirectInterstitialAd;
import app.ad.base.DirectVideoAd;
import app.ad.base.NativeInterstitialAd;
import app.ad.base.NativePageAd;
import com.game.sdk.GameSdk;

/**
 * 启动广告视图方案
 */
public class AdActivityLauncher {

    /**
     * 启动添加到容器中的栈的广告展示视图
     */
    public static void launch(AdAdapter adAdapter,int showTime, Class<?> activityClass) {
        // 部分可以直接调用启动展示的单元
        if(adAdapter instanceof DirectInterstitialAd){
            ((DirectInterstitialAd) adAdapter).showAd();
        }else if(adAdapter instanceof DirectVideoAd){
            ((DirectVideoAd) adAdapter).showAd();
        }else if(adAdapter instanceof NativePageAd || adAdapter instanceof NativeInterstitialAd){
            // Native types open activityClass and pass the ad through AdCache under unit id and
            // event id; other types do nothing.
            Intent intent = new Intent(GameSdk.getInstance().getApplication(), activityClass);
            // An activity started from the application context, which is not an activity, needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // 注意缓存的释放
                AdCache.getInstance().put(adAdapter);
                intent.putExtra("intent_ad_unit",adAdapter.getAdId());
                intent.putExtra("intent_ad_service",adAdapter.getEventId());
                // 设置广告展示时长
                if(showTime > 0){
                    intent.putExtra("intent_ad_show_time_key",showTime);
                }
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for the same
                // activity class and replaces its extras with the extras of this intent.
                PendingIntent.getActivity(GameSdk.getInstance().getApplication(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
            } catch (PendingIntent.CanceledException e) {
                // 需要释放缓存
                AdCache.getInstance().remove(adAdapter.getAdId(), adAdapter.getEventId());
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动浮层广告窗口
     */
    public static void launchFloat(AdAdapter adAdapter, Class<?> activityClass,StrategyHolder.AdStrategyInfo strategy) {
        Intent intent = new Intent(GameSdk.getInstance().getApplication(), activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // With a null adapter the activity still starts, only without ad or float-size extras.
            if(adAdapter != null){
                // 注意缓存的释放
                AdCache.getInstance().put(adAdapter);
                intent.putExtra("intent_ad_unit",adAdapter.getAdId());
                intent.putExtra("intent_ad_service",adAdapter.getEventId());
                // 设置浮层参数
                if(strategy != null){
                    // The float width and height travel together as one FloatSize extra under this
                    // key.
                    intent.putExtra("intent_ad_float_time",new FloatSize(strategy.getFloatWidth(),strategy.getFloatHeight()));
                }
            }
            PendingIntent.getActivity(GameSdk.getInstance().getApplication(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
        } catch (PendingIntent.CanceledException e) {
            if(adAdapter != null){
                // 需要释放缓存
                AdCache.getInstance().remove(adAdapter.getAdId(), adAdapter.getEventId());
            }
            e.printStackTrace();
        }
    }
}
