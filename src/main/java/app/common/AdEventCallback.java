/*
 * Receives the four funnel events of an ad, each with the same seven values (unit, placement,
 * adapter, strategy id, scene, channel and version), so every event can be logged the same way.
 */
package app.common;

/**
 * Ad-funnel events of the ad pipeline (request, fill, show, click) that GameSdk hands to
 * EventLogger for upload. The third value is the adapter name (fb_sdk, vungle_rvideo, ...), never null.
 */
public interface AdEventCallback {
    void onRequestEvent(String unitId, String placementId, String adapterName, String strategyId, String sceneName, String channel, String version);

    void onFillEvent(String unitId, String placementId, String adapterName, String strategyId, String sceneName, String channel, String version);

    void onShowEvent(String unitId, String placementId, String adapterName, String strategyId, String sceneName, String channel, String version);

    void onClickEvent(String unitId, String placementId, String adapterName, String strategyId, String sceneName, String channel, String version);
}
