package com.android.billingclient.api;

/** Stand-in for the Play billing client's product-details listener (see BillingClient). */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, java.util.List<SkuDetails> skuDetailsList);
}
