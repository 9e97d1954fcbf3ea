/*
 * Wraps a billing-library BillingClient for one activity. The constructor starts the connection
 * and reports a successful setup to the listener. Each request goes through executeWhenConnected,
 * which reconnects first when the client is not connected. New and restored purchases go through
 * PurchaseVerifyTask before they are cached and reported, and failed steps reach the listener
 * through notifyError as a code plus a text from getErrorMessage.
 */
package com.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.common.PurchaseVerifyCallback;
import app.common.PurchaseVerifyRequest;
import app.common.PurchaseVerifyTask;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager implements PurchasesUpdatedListener {

    private BillingClient billingClient;
    /**
     * Cache of verified purchases. processInventory clears and refills it, while purchase updates
     * only append to it.
     */
    private final List<Purchase> purchases = new ArrayList<>();
    /**
     * True between a successful setup and a service disconnect; executeWhenConnected reads it to
     * decide whether to reconnect first.
     */
    private boolean connected;
    private final Activity activity;

    /**
     * Listener to the updates that happen when purchases list was updated or consumption of the
     * item was finished
     */
    public interface BillingUpdatesListener {
        void onPurchasesLoaded(List<Purchase> purchases);

        void onRestored(List<Purchase> purchases);

        void onConsumed(String token, int result);

        void onSetupFinished();

        void onError(int errorCode, String message);
    }

    private final BillingUpdatesListener listener;
    /**
     * Created on the first consumeAsync call. Tokens are never removed, so each token is consumed
     * at most once per manager.
     */
    private Set<String> pendingConsumeTokens;
    /**
     * Holds -1 until the first setup callback, then the code of the most recent setup.
     */
    private int billingResponseCode = -1;

    public BillingManager(Activity activity, BillingUpdatesListener listener) {
        Log.d("BillingManager", "Creating Billing client.");
        this.activity = activity;
        this.listener = listener;
        // The manager itself is the purchase listener, so purchases finished in the billing flow
        // come back through onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this.activity).setListener(this).build();
        Log.d("BillingManager", "Starting setup.");

        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        // It also starts to report all the new purchases through onPurchasesUpdated() callback.
        startSetup(new Runnable() {
            @Override
            public void run() {
                // Runs only when setup returns code 0; a failed setup goes to onError instead.
                listener.onSetupFinished();
                // Notifying the listener that billing client is ready
                Log.d("BillingManager", "Setup successful. Querying inventory.");
            }
        });
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        // Only code 0 starts verification. Code 1 (user cancel) and any other code are just
        // logged, and nothing is sent to the listener.
        if (resultCode == 0) {
            // Purchases are verified before anything is cached or reported. Only the verified
            // batch reaches onPurchasesLoaded, not the whole cache.
            new PurchaseVerifyTask(activity, new PurchaseVerifyRequest(new PurchaseVerifyCallback() {
                @Override
                public void onSuccess(List<Purchase> purchases) {
                    BillingManager.this.purchases.addAll(purchases);
                    listener.onPurchasesLoaded(purchases);
                }

                @Override
                public void onFailure(String msg) {
                    // A verification failure is reported as code 11.
                    notifyError(11);
                }
            }, purchases)).start();
        } else if (resultCode == 1) {
            Log.i("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + resultCode);
        }
    }


    /**
     * Delegates with no old SKUs, so the flow replaces nothing.
     */
    public void initiatePurchaseFlow(final String skuId, final String billingType) {
        initiatePurchaseFlow(skuId, null, billingType);
    }

    /**
     * Start a purchase flow
     */
    public void initiatePurchaseFlow(final String skuId, final ArrayList<String> oldSkus,
                                     final String billingType) {
        // If a reconnect is needed and fails, the flow never launches and the listener hears only
        // the setup error.
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                Log.d("BillingManager", "Launching in-app purchase flow. Replace old SKU? "
                        + (oldSkus != null));
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                        .setSku(skuId).setType(billingType).setOldSkus(oldSkus).build();
                // A non-zero launch code is reported with the -1 marker. The listener then gets
                // code 12 with the message of the real code; e.g. 7 arrives as code 12 with the
                // already-owned text.
                int responseCode = billingClient.launchBillingFlow(activity, purchaseParams);
                if (responseCode != 0) notifyError(responseCode, -1);
            }
        });
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Clear the resources
     */
    public void destroy() {
        Log.d("BillingManager", "Destroying the manager.");
        // The client is closed and dropped only when it is ready; otherwise the reference is kept.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Query sku details
     *
     * @param itemType Billing item type
     * @param skuList  SKUs to query
     * @param listener Listener
     */
    public void querySkuDetailsAsync(final String itemType, final List<String> skuList,
                                     final SkuDetailsResponseListener listener) {
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(itemType);
                // Forwards the response code and list to the caller's listener unchanged.
                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        listener.onSkuDetailsResponse(responseCode, skuDetailsList);
                    }
                });
            }
        });
    }

    /**
     * Consume given purchase token. Note, this is should always be done for all consumable
     * products, since otherwise they can't be bought again.
     */
    public void consumeAsync(final String token) {
        // If we've already scheduled to consume this token - no action is needed
        if (pendingConsumeTokens == null) {
            // A null set means no token has been scheduled yet, so the duplicate check is skipped.
            pendingConsumeTokens = new HashSet<>();
        } else if (pendingConsumeTokens.contains(token)) {
            Log.i("BillingManager", "Token was already scheduled to be consumed - skipping...");
            return;
        }

        // The token is marked before the consume runs, so a repeat call made while a reconnect is
        // pending is also skipped.
        pendingConsumeTokens.add(token);
        final ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int resultCode, String token) {
                // Every result code, success or not, is handed to onConsumed together with the
                // token.
                listener.onConsumed(token, resultCode);
            }
        };

        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                billingClient.consumeAsync(token, consumeListener);
            }
        });
    }

    /**
     * Get the last result code from the BillingClient's callback.
     * Note, that if the connection to Billing client was not established this code might be
     * "BillingClient.BillingResponse.SERVICE_DISCONNECTED"
     */
    public int getBillingClientResponseCode() {
        return billingResponseCode;
    }

    /**
     * Handle a result from querying of purchases and report an updated list to the listener
     */
    private void processInventory(Purchase.PurchasesResult result) {
        // A null client (after destroy) or a non-zero code stops here and leaves the cache and the
        // listener untouched.
        if (billingClient == null || result.getResponseCode() != 0) {
            Log.w("BillingManager", "Billing client was null or result code (" + result.getResponseCode()
                    + ") was bad - quitting");
            return;
        }
        Log.d("BillingManager", "Query inventory was successful.");
        // The cache is cleared before verification. Until onSuccess fires it stays empty, and
        // after a verification failure it remains empty.
        purchases.clear();

        final List<Purchase> valuablePurchases = result.getPurchasesList();

        // With no purchases there is nothing to verify, so onRestored gets the just-cleared empty
        // cache.
        if (valuablePurchases.size() == 0) {
            listener.onRestored(purchases);
            return;
        }

        new PurchaseVerifyTask(activity, new PurchaseVerifyRequest(new PurchaseVerifyCallback() {
            @Override
            public void onSuccess(List<Purchase> purchases) {
                BillingManager.this.purchases.addAll(purchases);
                // Unlike a purchase update, a restore reports the whole cache.
                listener.onRestored(BillingManager.this.purchases);
            }

            @Override
            public void onFailure(String msg) {
                // A verification failure during restore is reported as code 10.
                notifyError(10);
            }

        }, result.getPurchasesList())).start();

    }

    /**
     * Checks if subscriptions are supported for current client
     * <p>Note: This method does not automatically retry for RESULT_SERVICE_DISCONNECTED.
     * </p>
     */
    public boolean areSubscriptionsSupported() {
        // A synchronous feature check; any non-zero code counts as unsupported.
        int responseCode = billingClient.isFeatureSupported("subscriptions");
        if (responseCode != 0) {
            Log.w("BillingManager", "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == 0;
    }

    /**
     * Query purchases across various use cases and deliver the result in a formalized way through
     * a listener
     */
    public void queryPurchases() {
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                long queryTime = System.currentTimeMillis();

                // Runs synchronously inside the connected runnable, and the elapsed time logged
                // below measures this query.
                Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");
                Log.i("BillingManager", "Querying purchases elapsed time: "
                        + (System.currentTimeMillis() - queryTime) + "ms");
                // If there are subscriptions supported, we add subscription rows as well
                if (areSubscriptionsSupported()) {
                    Purchase.PurchasesResult subscriptionResult
                            = billingClient.queryPurchases("subs");
                    Log.i("BillingManager", "Querying purchases and subscriptions elapsed time: "
                            + (System.currentTimeMillis() - queryTime) + "ms");
                    Log.i("BillingManager", "Querying subscriptions result code: "
                            + subscriptionResult.getResponseCode()
                            + " res: " + subscriptionResult.getPurchasesList().size());

                    if (subscriptionResult.getResponseCode() == 0) {
                        // Subscription purchases are appended to the in-app result's own list, so
                        // processInventory sees one combined list under the in-app response code.
                        purchasesResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
                    } else {
                        Log.e("BillingManager", "Got an error response trying to query subscription purchases");
                    }
                } else if (purchasesResult.getResponseCode() == 0) {
                    Log.i("BillingManager", "Skipped subscription purchases query since they are not supported");
                } else {
                    Log.w("BillingManager", "queryPurchases() got an error response code: " +
                            purchasesResult.getResponseCode());
                }
                // Called whatever the branches above logged. It quits unless the in-app code is 0,
                // even when subscriptions were found.
                processInventory(purchasesResult);
            }
        });
    }

    private void startSetup(final Runnable onSetupSuccess) {
        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        // It also starts to report all the new purchases through onPurchasesUpdated() callback.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                Log.d("BillingManager", "Setup finished. Response code: " + billingResponseCode);

                // Only code 0 marks the client connected and runs the waiting action. Any other
                // code goes to notifyError, and the action is dropped.
                if (billingResponseCode == 0) {
                    connected = true;

                    if (onSetupSuccess != null) {
                        onSetupSuccess.run();
                    }
                } else {
                    notifyError(billingResponseCode);
                }
                // Assigned after the success action or error notice, so code run from them still
                // reads the previous value, which is -1 on the first setup.
                BillingManager.this.billingResponseCode = billingResponseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only clears the flag; the next request through executeWhenConnected starts a new
                // connection.
                connected = false;
            }
        });
    }

    /**
     * Runs the action at once when connected. Otherwise the action becomes the success step of a
     * new setup, so it runs only if that setup returns 0.
     */
    private void executeWhenConnected(Runnable executeWhenConnected) {
        if (connected) {
            executeWhenConnected.run();
        } else {
            startSetup(executeWhenConnected);
        }
    }

    /**
     * The message always comes from the original code. A first vararg of -1 then replaces the
     * reported code with 12, which has no message of its own.
     */
    private void notifyError(int responseCode, int... type) {
        String errorMessage = getErrorMessage(responseCode);
        if (type != null && type.length > 0 && type[0] == -1) {
            responseCode = 12;
        }
        if (listener != null) {
            listener.onError(responseCode, errorMessage);
        }
    }

    /**
     * Codes 0, 9, 12 and any unlisted value give an empty string. Codes 10 and 11 are the restore
     * and purchase verification failures raised in this class.
     */
    private String getErrorMessage(int code) {
        String errorMessage = "";
        switch (code) {
            case 0:
                break;
            case -1:
                errorMessage = "service disconnected";
                break;
            case 1:
                errorMessage = "User pressed back or canceled a dialog";
                break;
            case 2:
                errorMessage = "Network connection is down";
                break;
            case 3:
                errorMessage = "Billing API version is not supported for the type requested";
                break;
            case 4:
                errorMessage = "Requested product is not available for purchase";
                break;
            case 5:
                errorMessage = "Invalid arguments provided to the API. ";
                break;
            case 6:
                errorMessage = "Fatal error during the API action";
                break;
            case 7:
                errorMessage = "Failure to purchase since item is already owned";
                break;
            case 8:
                errorMessage = "Failure to consume since item is not owned";
                break;
            case 10:
                errorMessage = "Restore Verify error...";
                break;
            case 11:
                errorMessage = "Purchase Verify error...";
                break;
        }
        return errorMessage;
    }
}
