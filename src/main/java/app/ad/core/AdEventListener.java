/*
 * Callbacks a scene receives while an ad is shown, closed or clicked, and when a rewarded video
 * completes; each one passes the adapter concerned.
 */
package app.ad.core;

public interface AdEventListener {

    /**
     * 广告展示成功触发
     */
    void onAdShown(AdAdapter adAdapter);

    /**
     * 广告关闭触发
     */
    void onAdClosed(AdAdapter adAdapter);

    /**
     * 广告点击触发
     */
    void onAdClicked(AdAdapter adAdapter);

    /**
     * 激励视频播放完成触发
     */
    void onRewardCompleted(AdAdapter adAdapter);
}
