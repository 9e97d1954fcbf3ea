/*
 * Wraps BillingManager behind one shared instance and turns its purchase, restore and SKU-detail
 * results into calls on a single BillingListener. A purchase call records purchaseType, which
 * handlePurchases later reads to decide consumption and the SKU type to query. Restores and goods
 * queries send one detail request per item and count replies in restoreCount or queryCount before
 * reporting. Without a listener, the public calls go to notifyFailure and start nothing.
 */
package app.ad.core;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.billing.BLSkuDetails;
import com.billing.BillingListener;
import com.billing.BillingManager;
import com.billing.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingHelper {
    private static BillingHelper instance;
    private BillingManager billingManager;
    private Activity activity;
    private BillingListener listener;
    private String purchaseType;
    private BillingHelper(Activity activity) {
        this.activity = activity;
        // The manager's purchase, restore and error events go to the handlers below; consume and
        // setup events are ignored.
        billingManager = new BillingManager(activity, new BillingManager.BillingUpdatesListener() {
            @Override
            public void onPurchasesLoaded(List<Purchase> purchases) {
                handlePurchases(purchases);
            }

            @Override
            public void onRestored(List<Purchase> purchases) {
                handleRestoredPurchases(purchases);
            }

            @Override
            public void onError(int responseCode, String failureInfo) {
                notifyFailure(responseCode, failureInfo);
            }

            @Override
            public void onConsumed(String purchaseToken, int responseCode) {
            }

            @Override
            public void onSetupFinished() {
            }
        });
    }

    /**
     * Only the first call's activity is used; later calls return the same instance until release
     * clears it.
     */
    public static BillingHelper getInstance(Activity activity) {
        synchronized (BillingHelper.class) {
            if (instance == null) {
                instance = new BillingHelper(activity);
            }
            return instance;
        }
    }

    public void setListener(BillingListener listener) {
        this.listener = listener;
    }

    /**
     *
     * @param productId productId in Google Play console
     */
    public void purchaseSubscription(String productId) {
        if (listener == null) {
            notifyFailure(12, "Please specify a BillingListener to know result.");
        } else {
            // An empty purchaseType makes handlePurchases query the result as a subscription.
            purchaseType = "";
            billingManager.initiatePurchaseFlow(productId, "subs");
        }
    }

    /**
     *
     * @param productId productId in Google Play console
     * @param productType 0：购买成功后立即消耗
     */
    public void purchaseInApp(String productId,String productType){
        if (listener == null) {
            notifyFailure(12, "Please specify a BillingListener to know result.");
        } else {
            // Kept for handlePurchases: "0" consumes every returned purchase, "0" and "1" query
            // details as inapp, and "2" and "3" query them as subs.
            purchaseType = productType;
            billingManager.initiatePurchaseFlow(productId, "inapp");
        }
    }

    public void queryAllGoods(final int serviceId){
        if (listener == null) {
            notifyFailure(13, "Please specify a BillingListener to know result.");
        } else {
            // Reads the answer's "service_" + serviceId object, for example service_7, and its
            // configs array; when that key is missing, nothing is reported.
            ConfigService.getInstance(activity).requestConfigs(new ConfigCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    synchronized (BillingHelper.class) {
                        final List<BLSkuDetails> goods = new ArrayList<>();
                        if (jsonObject.has("service_" + serviceId)) {
                            JSONObject serviceObject = jsonObject.optJSONObject("service_" + serviceId);
                            final List<JSONObject> configs = new ArrayList<>();
                            JSONArray goodsArray = serviceObject.optJSONArray("configs");
                            for (int i = 0; i < goodsArray.length(); i++) {
                                JSONObject object = goodsArray.optJSONObject(i);
                                // Only entries whose on_sale value trims to "0" are queried; other
                                // entries and those without the key are skipped.
                                if (object.has("on_sale")) {
                                    String on_sale = String.valueOf(object.opt("on_sale")).trim();
                                    if (on_sale.equals("0")) {
                                        configs.add(object);
                                    }
                                }
                            }

                            if (configs.size() == 0) {
                                listener.onQueryAllGoodsSuccess(goods);
                                return;
                            }

                            // The counter is an instance field, reset here for this round and
                            // incremented by each detail reply.
                            queryCount = 0;
                            for (int i = 0; i < configs.size(); i++) {
                                final JSONObject config = configs.get(i);
                                final BLSkuDetails blSkuDetails = new BLSkuDetails();
                                List<String> productIds = new ArrayList<>();
                                productIds.add(config.optString("android_sku"));
                                String product_type = config.optString("product_type");
                                String itemType = "";
                                // "0" or "1" maps to inapp and "2" or "3" maps to subs; any other
                                // product_type leaves the type empty.
                                if (product_type.equals("0") || product_type.equals("1")) {
                                    itemType = "inapp";
                                } else if (product_type.equals("2") || product_type.equals("3")) {
                                    itemType = "subs";
                                }
                                blSkuDetails.setProductType(product_type);
                                billingManager.querySkuDetailsAsync(itemType, productIds, new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
                                        // Adds the detail whose a() equals the config's
                                        // android_sku. A reply without it still counts toward
                                        // completion but adds nothing, so goods can be shorter
                                        // than configs. With three configs, the third reply to
                                        // arrive reports the list, in arrival order.
                                        for (SkuDetails skuDetails : list) {
                                            if (skuDetails.a().equals(config.optString("android_sku"))) {
                                                blSkuDetails.setSkuDetails(skuDetails);
                                                goods.add(blSkuDetails);
                                                break;
                                            }
                                        }
                                        queryCount++;
                                        if(queryCount == configs.size() && listener != null){
                                            listener.onQueryAllGoodsSuccess(goods);
                                        }
                                    }
                                });
                            }

                        }
                    }
                }

                @Override
                public void onError(ConfigError configError) {

                }
            }, serviceId);
        }
    }

    public void queryOwnedPurchases() {
        if (listener == null) {
            notifyFailure(10, "Please specify a BillingListener to know result.");
        } else {
            billingManager.queryPurchases();
        }
    }

    /**
     * Does nothing unless a listener is set; otherwise it destroys the manager and clears the
     * instance, so the next getInstance builds a new one with its own activity.
     */
    public void release(){
        if (listener != null) {
            billingManager.destroy();
            instance = null;
            purchaseType = null;
        }
    }


    /**
     * Builds a Product from each purchase's c() JSON and d() signature. A parse failure is
     * printed, and the product is still added with whatever was set before the exception.
     */
    private void handlePurchases(List<Purchase> purchases) {
        final List<Product> products = new ArrayList<>();
        for (Purchase purchase : purchases) {
            Product product = new Product();
            try {
                product.setOriginalJson(purchase.c());
                product.setParsedJson(new JSONObject(purchase.c()));
                product.setSignature(purchase.d());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            products.add(product);

            // With purchaseType "0", each purchase's b() is passed to consumeAsync right away.
            if(purchaseType.equals("0")){
                billingManager.consumeAsync(purchase.b());
            }

        }

        // An empty purchase list is reported at once, since no detail reply will arrive to report
        // it.
        if(products.size() == 0){
            listener.onPurchasesSuccess(products);
            return;
        }

        for (int i = 0; i < products.size(); i++) {
            final Product item = products.get(i);
            List<String> productIds = new ArrayList<>();
            productIds.add(item.getSku());
            String itemType = "";
            // Every product uses the type chosen by the last purchase call; an unknown non-empty
            // purchaseType leaves it empty.
            if (purchaseType.equals("0") || purchaseType.equals("1")) {
                itemType = "inapp";
            } else if (purchaseType.equals("2") || purchaseType.equals("3") || TextUtils.isEmpty(purchaseType)) {
                itemType = "subs";
            }
            billingManager.querySkuDetailsAsync(itemType, productIds, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
                    // Each reply copies the e() of the matching detail into its product's
                    // currency, clears purchaseType and reports the whole list. With several
                    // products, the listener is called once per reply, each time with the same
                    // list.
                    for (SkuDetails skuDetails : list) {
                        if (skuDetails.a().equals(item.getSku())) {
                            item.setCurrency(skuDetails.e());
                            break;
                        }
                    }
                    if (listener != null) {
                        purchaseType = "";
                        listener.onPurchasesSuccess(products);
                    }
                }
            });
        }
    }

    int queryCount;

    /**
     * Unlike handlePurchases, it neither consumes nor reads purchaseType. Each product's type
     * comes from its own JSON, and the list is reported once, after every detail reply has been
     * counted.
     */
    private void handleRestoredPurchases(List<Purchase> purchases){

        final List<Product> products = new ArrayList<>();
        for (Purchase purchase : purchases) {
            Product product = new Product();
            try {
                product.setOriginalJson(purchase.c());
                product.setParsedJson(new JSONObject(purchase.c()));
                product.setSignature(purchase.d());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            products.add(product);
        }

        if (products.size() == 0) {
            listener.onRestoreSuccess(products);
            return;
        }

        restoreCount = 0;
        for (int i = 0; i < products.size(); i++) {
            final Product item = products.get(i);
            List<String> productIds = new ArrayList<>();
            productIds.add(item.getSku());
            String json = item.getOriginalJson();
            boolean isSubs = false;
            try {
                JSONObject object = new JSONObject(json);
                // The autoRenewing key alone marks a subscription, whatever its value; unparsable
                // JSON falls back to inapp.
                if (object.has("autoRenewing")) {
                    isSubs = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String itemType = "inapp";
            if (isSubs) {
                itemType = "subs";
            }
            billingManager.querySkuDetailsAsync(itemType, productIds, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
                    for (SkuDetails skuDetails : list) {
                        if (skuDetails.a().equals(item.getSku())) {
                            item.setCurrency(skuDetails.e());
                            break;
                        }
                    }
                    restoreCount++;
                    if (restoreCount == products.size() && listener != null) {
                        listener.onRestoreSuccess(products);
                    }
                }
            });
        }
    }

    int restoreCount;

    /**
     * Maps 10 to onRestoreFail, 11 and 12 to onPurchaseFail, 13 to onQueryAllGoodsFail, and any
     * other code, such as those from the manager's onError outside 10 to 13, to onBillingFailure.
     * Nothing is delivered while the listener is null.
     */
    private void notifyFailure(int responseCode, String failureInfo) {
        if (listener != null) {
            if (responseCode == 10) {
                listener.onRestoreFail(failureInfo);
            } else if (responseCode == 11) {
                listener.onPurchaseFail(failureInfo);
            } else if (responseCode == 12) {
                listener.onPurchaseFail(failureInfo);
            } else if (responseCode == 13) {
                listener.onQueryAllGoodsFail(failureInfo);
            } else {
                listener.onBillingFailure(failureInfo);
            }
        }
    }

}
