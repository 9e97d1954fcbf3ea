/*
 * Holds one purchase as parsed JSON, plus its raw JSON, signature and currency, each set
 * separately. The purchase fields are read from parsedJson with org.json opt getters, so a missing
 * key gives an empty string, 0 or false instead of failing. setParsedJson must come first, or
 * those getters throw NullPointerException.
 */
package com.billing;

import org.json.JSONObject;

public class Product {
    private JSONObject parsedJson;
    private String originalJson;
    private String signature;
    private String currency;

    public void setParsedJson(JSONObject json) {
        this.parsedJson = json;
    }

    public String getOrderId() {
        return parsedJson.optString("orderId");
    }

    public String getPackageName() {
        return parsedJson.optString("packageName");
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public long getPurchaseTime() {
        return parsedJson.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        // Prefers a "token" key and falls back to "purchaseToken"; the result is empty when both
        // are absent.
        return parsedJson.optString("token", parsedJson.optString("purchaseToken"));
    }

    public boolean isAutoRenewing() {
        return parsedJson.optBoolean("autoRenewing");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "Product. Json: " + originalJson;
    }
}
