/*
 * Wraps a billing-library SkuDetails together with a product type that is set separately. Every
 * SKU getter delegates to the wrapped object, so setSkuDetails must be called first or the getters
 * throw NullPointerException. toString turns a subset of the fields into a JSON string.
 */
package com.billing;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class BLSkuDetails {
    private SkuDetails skuDetails;
    /**
     * Set independently of skuDetails; neither getType nor toString reads it.
     */
    private String productType;
    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public String getSku() {
        // Returns a long in micros, unlike getIntroductoryPriceAmountMicros, e.g. 990000 for a
        // price of 0.99.
        return skuDetails.getSku();
    }

    public String getType() {
        return skuDetails.getType();
    }

    public String getPrice() {
        return skuDetails.getPrice();
    }

    public long getPriceAmountMicros() {
        return skuDetails.getPriceAmountMicros();
    }

    public String getPriceCurrencyCode() {
        return skuDetails.getPriceCurrencyCode();
    }

    public String getTitle() {
        return skuDetails.getTitle();
    }

    public String getDescription() {
        return skuDetails.getDescription();
    }

    public String getSubscriptionPeriod() {
        return skuDetails.getSubscriptionPeriod();
    }

    public String getFreeTrialPeriod() {
        return skuDetails.getFreeTrialPeriod();
    }

    public String getIntroductoryPrice() {
        return skuDetails.getIntroductoryPrice();
    }

    public String getIntroductoryPriceAmountMicros() {
        return skuDetails.getIntroductoryPriceAmountMicros();
    }

    public String getIntroductoryPricePeriod() {
        return skuDetails.getIntroductoryPricePeriod();
    }

    public String getIntroductoryPriceCycles() {
        return skuDetails.getIntroductoryPriceCycles();
    }


    @Override
    public String toString() {
        // Emits eight keys: product id, type, price, micros, currency code, subscription period,
        // title and description. The free trial fields, the introductory price fields and
        // productType are left out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productId", getSku());
            jsonObject.put("type", getType());
            jsonObject.put("price", getPrice());
            jsonObject.put("price_amount_micros", getPriceAmountMicros());
            jsonObject.put("price_currency_code", getPriceCurrencyCode());
            jsonObject.put("subscriptionPeriod", getSubscriptionPeriod());
            jsonObject.put("title", getTitle());
            jsonObject.put("description", getDescription());

        } catch (JSONException e) {
            // On failure, the keys put before the error are still returned below.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
