/*
 * Exposes billing to Unity: each public entry point posts a BillingManager2 request to the UI
 * thread of UnityPlayer.currentActivity and turns the asynchronous result into a Unity message
 * through SendMsgUtils. Successful results are sent as JSON text: product details and subscription
 * statuses are mapped into the nested Products and RenewInfos models, whose toString builds a JSON
 * object, and the list's own toString joins those objects into a JSON array. Every failure
 * callback sends the SDK message to IAPDidError, so that message name does not identify which
 * request failed.
 */
package com.game;

import app.core.BillingManager2;

import com.billing.BLSkuDetails;
import com.billing.Product;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PurchaseUtils {
    /**
     * Names of the Unity NativeController methods that receive each result.
     */
    private static final String BUY_CALLBACK = "IAPDidBuy";
    private static final String RESTOREPURCHASED_CALLBACK = "IAPDidRestorePurchased";
    private static final String FETCHPRODUCTS_CALLBACK = "IAPDidFetchProducts";
    private static final String GETRENEWINFOS_CALLBACK = "IAPGetRenewInfos";
    private static final String ERROR_CALLBACK = "IAPDidError";

    /**
     * start billing init on the UI thread
     */
    public static void Init() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Because initialisation is posted, its Runnable is queued on the UI thread ahead
                // of those of requests issued afterwards.
                BillingManager2.getInstance().initBilling(UnityPlayer.currentActivity);
                LogUtils.i("PurchaseUtils Init：");
            }
        });
    }

    /**
     * call sdk method to buy product
     */
    public static void buy(final String productId, final String productType) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingManager2.getInstance().purchaseSku(UnityPlayer.currentActivity, productId, productType, new BillingManager2.PurchaseCallback() {
                    @Override
                    public void onFailure(String msg) {
                        SendMsgUtils.send(ERROR_CALLBACK, msg);
                        LogUtils.i("buy onFailure：" + msg);
                    }

                    @Override
                    public void onSuccess(List<Product> sPurchases) {
                        // Sends an empty payload whatever was bought; the purchased SKUs appear
                        // only in the debug log.
                        SendMsgUtils.send(BUY_CALLBACK, "");
                        LogUtils.i("buy onSuccess：" + sPurchases.size());
                        for (int i = 0; i < sPurchases.size(); i++) {
                            LogUtils.i("buy onSuccess：" + sPurchases.get(i).getSku());
                        }
                    }
                });
            }
        });
    }

    /**
     * call sdk method to query products by strategy id
     */
    public static void fetchProducts(final String strategyId) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // strategyId is parsed inside the Runnable, so a non-numeric id throws
                // NumberFormatException on the UI thread rather than in the caller.
                BillingManager2.getInstance().queryAllGoods(UnityPlayer.currentActivity, Integer.parseInt(strategyId), new BillingManager2.SkuDetailsListener() {
                    @Override
                    public void onFailure(String msg) {
                        SendMsgUtils.send(ERROR_CALLBACK, msg);
                        LogUtils.i("fetchProducts onFailure：" + msg);
                    }

                    @Override
                    public void onSuccess(List<BLSkuDetails> goodDetails) {
                        // An empty result sends "" rather than "[]"; a non-empty one sends the
                        // JSON array built by getProducts(...).toString(), such as
                        // [{"identifier":...}, {...}].
                        if (goodDetails.size() == 0) {
                            SendMsgUtils.send(FETCHPRODUCTS_CALLBACK, "");
                            LogUtils.i("fetchProducts onSuccess：");
                        } else {
                            String products = getProducts(goodDetails).toString();
                            SendMsgUtils.send(FETCHPRODUCTS_CALLBACK, products);
                            LogUtils.i("fetchProducts onSuccess：" + products);
                        }
                    }
                });
            }
        });
    }

    /**
     * strips the brackets and the quotes around each id
     */
    private static String[] getProductIds(String productIds) {// ["id1","id2"] to id1, id2
        // Expects a compact array of quoted ids: ["id1","id2"] loses its brackets to give
        // "id1","id2", is split on commas, and each element then loses exactly its first and last
        // character, yielding id1 and id2, so no spaces may follow the commas.
        String[] regex = productIds.substring(1, productIds.length() - 1).split(",");
        for (int i = 0; i < regex.length; i++) {
            regex[i] = regex[i].substring(1, regex[i].length() - 1);
        }
        return regex;
    }

    /**
     * sdk data List<BLSkuDetails> change to game data List<Products>
     */
    private static List<Products> getProducts(List<BLSkuDetails> skuDetailsList) {
        List<Products> products = new ArrayList<>();
        for (BLSkuDetails skuDetails : skuDetailsList) {
            Products product = new Products();
            product.identifier = skuDetails.getSku();
            product.title = skuDetails.getTitle();
            product.description = skuDetails.getDescription();
            // price takes getPriceAmountMicros unchanged as a long, while priceLocal keeps the
            // SDK's price text.
            product.price = skuDetails.getPriceAmountMicros();
            product.priceLocal = skuDetails.getPrice();
            product.type = skuDetails.getProductType();
            // Periods become whole days through transformDay, so "P1M" becomes 30.
            product.subscriptionPeriod = transformDay(skuDetails.getSubscriptionPeriod());
            product.introductoryPrice = new IntroductoryPrice();
            // The introductory price always gets paymentMode 0 and the free-trial length in days
            // as its period; an empty trial period gives 0.
            product.introductoryPrice.paymentMode = 0;
            product.introductoryPrice.subscriptionPeriod = transformDay(skuDetails.getFreeTrialPeriod());//"P1W"P1M P3M P1Y
            products.add(product);
        }
        return products;
    }

    /**
     * sdk data List<BillingManager2.SkuStatus> change to game data List<RenewInfos>
     */
    private static List<RenewInfos> getRenewInfos(List<BillingManager2.SkuStatus> skuStatusS) {
        List<RenewInfos> renewInfoss = new ArrayList<>();
        for (BillingManager2.SkuStatus skuStatus : skuStatusS) {
            RenewInfos renewInfos = new RenewInfos();
            renewInfos.identifier = skuStatus.sku;
            renewInfos.expired = skuStatus.expired;
            // autoRenewing is encoded as 1 or 0, while expirationIntent is always 1 and
            // isInIntroPeriod always false whatever the SDK reports.
            if (skuStatus.autoRenewing) {
                renewInfos.autoRenewStatus = 1;
            } else {
                renewInfos.autoRenewStatus = 0;
            }
            renewInfos.expirationIntent = 1;
            renewInfos.isInIntroPeriod = false;
            renewInfoss.add(renewInfos);
        }
        return renewInfoss;
    }

    /**
     * C# method to query subscription status of the given product ids
     */
    public static void getRenewInfos(String productIds) {
        // Ids are extracted on the caller's thread, so malformed input fails here before any
        // request is posted.
        final String[] getProductIds = getProductIds(productIds);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingManager2.getInstance().querySubscriptionStatus(UnityPlayer.currentActivity, getProductIds, new BillingManager2.PurchaseStatusListener() {
                    @Override
                    public void onFailure(String msg) {
                        SendMsgUtils.send(ERROR_CALLBACK, msg);
                        LogUtils.i("getRenewInfos onFailure：" + msg);
                    }

                    @Override
                    public void onSuccess(List<BillingManager2.SkuStatus> skuStatuss) {
                        // Sends a JSON array of status objects such as
                        // [{"identifier":"a","expired":false,...}]; an empty status list gives
                        // "[]".
                        String renewInfoss = getRenewInfos(skuStatuss).toString();
                        SendMsgUtils.send(GETRENEWINFOS_CALLBACK, renewInfoss);
                        LogUtils.i("getRenewInfos onSuccess：" + renewInfoss);
                    }
                });
            }
        });
    }

    /**
     * C# method to restore payments
     */
    public static void restorePurchased() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingManager2.getInstance().restorePurchases(UnityPlayer.currentActivity, new BillingManager2.PurchaseListener() {
                    @Override
                    public void onFailure(String msg) {
                        SendMsgUtils.send(ERROR_CALLBACK, msg);
                        LogUtils.i("restorePurchased onFailure：" + msg);
                    }

                    @Override
                    public void onSuccess(List<Product> sPurchases) {
                        // Unlike fetchProducts, an empty or null restore result sends "[]".
                        if (sPurchases == null || sPurchases.size() == 0) {
                            SendMsgUtils.send(RESTOREPURCHASED_CALLBACK, "[]");
                            LogUtils.i("restorePurchased onSuccess：[]");
                        } else {
                            // Builds a JSON array of SKU strings: purchases of "a" and "b" give
                            // ["a","b"], with a comma after every element but the last.
                            String result = "";
                            String json = "[";
                            for (int i = 0; i < sPurchases.size(); i++) {
                                if (i < sPurchases.size() - 1) {
                                    result = result + "\"" + sPurchases.get(i).getSku() + "\",";
                                } else {
                                    result = result + "\"" + sPurchases.get(i).getSku() + "\"";
                                }
                            }
                            json = json + result + "]";
                            SendMsgUtils.send(RESTOREPURCHASED_CALLBACK, json);
                            LogUtils.i("restorePurchased onSuccess：" + json);
                        }
                    }
                });
            }
        });
    }

    /**
     * converts an sdk period to days, for example: P1W gives 7
     */
    private static int transformDay(String period) {//"P3D","P1W","P1M","P1Y"
        // The unit comes from the last character and the count from the single digit at index 1:
        // "P3D" gives 3, "P1W" 7, "P1M" 30 and "P1Y" 365. An empty period or an unknown unit gives
        // 0.
        int days = 0;
        if (!period.isEmpty()) {
            String unit = period.substring(period.length() - 1);
            int num = Integer.parseInt(period.substring(1, 2));
            if (unit.equals("D")) {    //Day
                days = num;
            } else if (unit.equals("W")) { //Week
                days = 7 * num;
            } else if (unit.equals("M")) { //Month
                days = 30 * num;
            } else if (unit.equals("Y")) { //Year
                days = 365 * num;
            }
        }
        return days;
    }

    /**
     * game product data model
     */
    public static class Products {
        public String identifier;
        public String title;
        public String description;
        public long price;
        public String priceLocal;
        public int subscriptionPeriod;
        public IntroductoryPrice introductoryPrice;
        public String type;

        @Override
        public String toString() {
            // introductoryPrice becomes a nested object, which getProducts always supplies; any
            // exception is printed and the keys put before it are still returned.
            JSONObject root = new JSONObject();
            try {
                root.put("identifier", identifier);
                root.put("title", title);
                root.put("description", description);
                root.put("price", price);
                root.put("priceLocal", priceLocal);
                root.put("subscriptionPeriod", subscriptionPeriod);

                JSONObject introductoryPriceJson = new JSONObject();
                introductoryPriceJson.put("paymentMode", introductoryPrice.paymentMode);
                introductoryPriceJson.put("subscriptionPeriod", introductoryPrice.subscriptionPeriod);
                root.put("introductoryPrice", introductoryPriceJson);

                root.put("type", type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return root.toString();
        }
    }

    /**
     * game data model
     */
    public static class IntroductoryPrice {
        public int paymentMode;
        /**
         * Length in days, as produced by transformDay.
         */
        public int subscriptionPeriod;
    }

    /**
     * game data model
     */
    public static class RenewInfos {
        public String identifier;
        public boolean expired;// Expiration Status
        public int expirationIntent;
        public int autoRenewStatus;//0 auto-renew disabled 1 auto-renew enabled
        public boolean isInIntroPeriod;

        @Override
        public String toString() {
            // Keys match the field names, and the object is returned with whatever was put even if
            // an exception is printed.
            JSONObject root = new JSONObject();
            try {
                root.put("identifier", identifier);
                root.put("expired", expired);
                root.put("expirationIntent", expirationIntent);
                root.put("autoRenewStatus", autoRenewStatus);
                root.put("isInIntroPeriod", isInIntroPeriod);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return root.toString();
        }
    }
}
