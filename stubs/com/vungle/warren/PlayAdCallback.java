package com.vungle.warren;

/** Stand-in for the Vungle SDK (an ad service, not rebuilt): the events of a play. */
public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, Throwable throwable);
}
