package com.vungle.warren;

/** Stand-in for the Vungle SDK (an ad service, not rebuilt): the outcome of init. */
public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
