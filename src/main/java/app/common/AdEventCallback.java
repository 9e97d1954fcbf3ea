package app.common;

/**
 * Ad-funnel events of the ad pipeline (request, fill, show, click) that GameSdk hands to
 * EventLogger for upload. The third value is the ad format (fb_ins, am_rvideo, ...), never null.
 */
public interface AdEventCallback {
    void onRequestEvent(String requestId, String adKey, String adType, String network, String code, String adId, String mName);

    void onFillEvent(String requestId, String adKey, String adType, String network, String code, String adId, String mName);

    void onShowEvent(String requestId, String adKey, String adType, String network, String code, String adId, String mName);

    void onClickEvent(String requestId, String adKey, String adType, String network, String code, String adId, String mName);
}
