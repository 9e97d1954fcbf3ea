package com.android.billingclient.api;

/** Stand-in for the Play billing client's consume listener (see BillingClient). */
public interface ConsumeResponseListener {
    void onConsumeResponse(int resultCode, String token);
}
