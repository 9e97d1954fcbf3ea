/*
 * Singleton front for in-app billing that turns BillingHelper's single shared BillingListener into
 * per-request callbacks. Each request method stores its listener in a field, registers the shared
 * listener on first use through initBilling, then starts the BillingHelper call; a response goes
 * to whichever listener is stored when it arrives, so a newer request of the same kind replaces
 * the older listener. restorePurchases and querySubscriptionStatus share the owned-purchases
 * query, and restoreMode records which of them are waiting for it.
 */
package app.core;

import android.app.Activity;

import app.ad.core.BillingHelper;

import com.billing.BLSkuDetails;
import com.billing.BillingListener;
import com.billing.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BillingManager2 {

    private static volatile BillingManager2 instance;
    private boolean billingStarted = false;
    private PurchaseListener purchaseListener;
    private PurchaseStatusListener statusListener;
    private PurchaseCallback purchaseCallback;
    private SkuDetailsListener skuDetailsListener;
    private String[] skus;
    /**
     * 0 means neither query is waiting; 3 means both restorePurchases and querySubscriptionStatus
     * are.
     */
    private int restoreMode = 0;   // restorePurchases =2, querySubscriptionStatus =1,

    /**
     * Registered once with BillingHelper; every callback reads the listener fields at the moment
     * it fires.
     */
    private BillingListener billingListener = new BillingListener() {

        @Override
        public void onPurchasesSuccess(List<Product> purchases) {
            if (purchaseCallback != null) {
                purchaseCallback.onSuccess(purchases);
            }
        }

        @Override
        public void onPurchaseFail(String errMsg) {
            if (purchaseCallback != null) {
                purchaseCallback.onFailure(errMsg);
            }
        }

        @Override
        public void onRestoreSuccess(List<Product> purchases) {
            // Example: restorePurchases sets mode 2, then querySubscriptionStatus before any reply
            // raises it to 3, so this one result reaches both listeners.
            if (restoreMode == 2) {
                if (purchaseListener != null) {
                    purchaseListener.onSuccess(purchases);
                }
                // restorePurchases
            } else if (restoreMode == 1) {
                // querySubscriptionStatus
                if (statusListener != null) {
                    statusListener.onSuccess(buildSkuStatuses(purchases));
                }
            } else if (restoreMode == 3) {
                if (purchaseListener != null) {
                    purchaseListener.onSuccess(purchases);
                }
                if (statusListener != null) {
                    statusListener.onSuccess(buildSkuStatuses(purchases));
                }
            }
            // Reset after each result, so a second owned-purchases reply arriving afterwards finds
            // mode 0 and reaches neither listener.
            restoreMode = 0;
        }

        @Override
        public void onRestoreFail(String errMsg) {
            if (restoreMode == 2) {
                if (purchaseListener != null) {
                    purchaseListener.onFailure(errMsg);
                }
                // restorePurchases
            } else if (restoreMode == 1) {
                // querySubscriptionStatus
                if (statusListener != null) {
                    statusListener.onFailure(errMsg);
                }
            } else if (restoreMode == 3) {
                if (purchaseListener != null) {
                    purchaseListener.onFailure(errMsg);
                }
                if (statusListener != null) {
                    statusListener.onFailure(errMsg);
                }
            }
            restoreMode = 0;
        }

        @Override
        public void onQueryAllGoodsFail(String msg) {
            if (skuDetailsListener != null) {
                skuDetailsListener.onFailure(msg);
            }
        }

        @Override
        public void onQueryAllGoodsSuccess(List<BLSkuDetails> details) {
            if (skuDetailsListener != null) {
                skuDetailsListener.onSuccess(details);
            }
        }

        @Override
        public void onBillingFailure(String msg) {
            // A billing failure ends every pending request: each stored listener is told, then all
            // four are cleared so none hears a later result until a new request sets it again.
            restoreMode = 0;
            if (purchaseListener != null) {
                purchaseListener.onFailure(msg);
            }
            if (statusListener != null) {
                statusListener.onFailure(msg);
            }
            if (purchaseCallback != null) {
                purchaseCallback.onFailure(msg);
            }
            if (skuDetailsListener != null) {
                skuDetailsListener.onFailure(msg);
            }

            purchaseListener = null;
            statusListener = null;
            purchaseCallback = null;
            skuDetailsListener = null;
        }
    };

    /**
     * Double-checked locking on the volatile field, so only one instance is created even when
     * threads race on the first call.
     */
    public static BillingManager2 getInstance() {
        if (instance ==null) {
            synchronized (BillingManager2.class) {
                if (instance ==null) {
                    instance = new BillingManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Builds one status per sku passed to the last querySubscriptionStatus call; a null or empty
     * array gives an empty list. Example: skus {a, b} with only an auto-renewing purchase of a
     * give a: not expired and renewing, b: expired and not renewing.
     */
    private List<SkuStatus> buildSkuStatuses(List<Product> purchases) {
        List<SkuStatus> skuStatuses = new ArrayList<>();
        if (skus == null || skus.length == 0) {
            return skuStatuses;
        }
        for (int i = 0; i < skus.length; i++) {
            SkuStatus skuStatus = new SkuStatus();
            skuStatus.sku = skus[i];

            if (isSkuPurchased(skus[i], purchases, skuStatus)) {
                skuStatus.expired = false;
            } else {
                skuStatus.expired = true;
                skuStatus.autoRenewing = false;
            }
            skuStatuses.add(skuStatus);
        }
        return skuStatuses;
    }

    /**
     * Finds the first purchase whose sku equals the one given and copies its auto-renewing flag
     * into skuStatus; a false result leaves skuStatus untouched.
     */
    private boolean isSkuPurchased(String sku, List<Product> purchases, SkuStatus skuStatus) {
        for (Product purchase: purchases) {
            if (purchase.getSku().equals(sku)) {
                skuStatus.autoRenewing = purchase.isAutoRenewing();
                return true;
            }
        }
        return false;
    }

    /**
     * The flag makes only the first call register the listener; later calls, even with another
     * Activity, skip it.
     */
    public void initBilling(Activity activity) {
        if (!billingStarted) {
            billingStarted = true;
            BillingHelper.getInstance(activity).setListener(billingListener);
        }
    }

    public void queryAllGoods(Activity activity, int serviceId, SkuDetailsListener skuDetailsListener) {
        this.skuDetailsListener = skuDetailsListener;
        initBilling(activity);

        BillingHelper.getInstance(activity).queryAllGoods(serviceId);
    }

    public void purchaseSku(Activity activity, String sku, String type, PurchaseCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
        initBilling(activity);

        // Type "1" or "0" goes to an in-app purchase with the type passed on; any other value buys
        // a subscription.
        if (type.equals("1") || type.equals("0")) {
            BillingHelper.getInstance(activity).purchaseInApp(sku, type);
        } else {
            BillingHelper.getInstance(activity).purchaseSubscription(sku);
        }
    }

    // query all purchases
    public void restorePurchases(Activity activity, PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;

        // Joins a pending status query (mode 1 becomes 3); a mode of 2 or 3 is left as is. A new
        // owned-purchases query starts either way.
        if (restoreMode == 0) {
            restoreMode = 2;
        } else if (restoreMode == 1) {
            restoreMode = 3;
        }

        initBilling(activity);

        BillingHelper.getInstance(activity).queryOwnedPurchases();
    }

    public void querySubscriptionStatus(Activity activity, String[] skus, PurchaseStatusListener statusListener) {
        this.skus = skus;
        // Mirror of restorePurchases: mode 2 becomes 3. The skus array is kept for
        // buildSkuStatuses when the reply comes.
        if (restoreMode == 0) {
            restoreMode = 1;
        } else if (restoreMode == 2) {
            restoreMode = 3;
        }

        this.statusListener = statusListener;

        initBilling(activity);

        BillingHelper.getInstance(activity).queryOwnedPurchases();
    }

    public interface PurchaseListener {
        void onSuccess(List<Product> purchases);
        void onFailure(String msg);
    }

    public interface PurchaseStatusListener {
        void onSuccess(List<SkuStatus> skuStatuses);
        void onFailure(String msg);
    }

    public interface PurchaseCallback {
        void onSuccess(List<Product> purchases);
        void onFailure(String msg);
    }

    public interface SkuDetailsListener {
        void onSuccess(List<BLSkuDetails> skuDetails);
        void onFailure(String msg);
    }

    /**
     * Inner, not static, so instances are made through a BillingManager2 instance, as
     * buildSkuStatuses does.
     */
    public class SkuStatus {
        public String sku;
        public boolean expired;
        public boolean autoRenewing;

        @Override
        public String toString() {
            // Serialises as JSON with keys skuId, expired and isAutoRenewing; a failed put is
            // printed and the partial object is returned.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("skuId", sku);
                jsonObject.put("expired", expired);
                jsonObject.put("isAutoRenewing", autoRenewing);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }
}
