package com.android.billingclient.api;

/** Stand-in for the Play billing client's connection listener (see BillingClient). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int billingResponseCode);

    void onBillingServiceDisconnected();
}
