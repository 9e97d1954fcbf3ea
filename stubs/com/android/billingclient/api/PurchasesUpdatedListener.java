package com.android.billingclient.api;

/** Stand-in for the Play billing client's purchase-update listener (see BillingClient). */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int resultCode, java.util.List<Purchase> purchases);
}
