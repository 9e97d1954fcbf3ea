/*
 * Reports each stage of a provider ad: request, then load or error, media download, impression,
 * click, rewarded completion and close.
 */
package app.base;

/** The events of one provider ad, from request to close. */
public interface AdCallback {
    void onAdRequested(String placementId);

    void onAdLoaded(Object ad);

    void onAdError(AdErrorInfo error);

    void onMediaDownloaded(Object ad);

    void onAdImpression();

    void onAdClicked();

    void onRewardedVideoCompleted();

    void onAdClosed();
}
