package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the Play billing client's purchase (see BillingClient): the store's JSON record and
 * its signature. b() is the purchase token, c() the JSON, d() the signature.
 */
public class Purchase {
    private final String json;
    private final String signature;
    private final JSONObject parsed;

    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.parsed = new JSONObject(json);
    }

    public String b() {
        return parsed.optString("purchaseToken");
    }

    public String c() {
        return json;
    }

    public String d() {
        return signature;
    }

    /**
     * Package-private here, while the Play library's getSku is public.
     */
    String getSku() {
        return parsed.optString("productId");
    }

    /** Only subscriptions carry "autoRenewing". */
    boolean isSubscription() {
        return parsed.has("autoRenewing");
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
