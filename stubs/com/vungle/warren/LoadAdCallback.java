package com.vungle.warren;

/** Stand-in for the Vungle SDK (an ad service, not rebuilt): the outcome of a load. */
public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
