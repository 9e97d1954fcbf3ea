package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play billing client (the store is not rebuilt). It answers unpaid: nothing is
 * owned and a purchase flow is cancelled, unless a test's own call sets the store below. Answers
 * come on the main thread, as the store's do; response codes are the ints the callers use.
 */
public class BillingClient {
    /** Store state a test may set: owned purchases, the listing, the purchase the next flow completes. */
    public static final List<Purchase> owned = new ArrayList<>();
    public static final List<SkuDetails> listing = new ArrayList<>();
    public static Purchase nextPurchase;
    public static int setupCode;
    public static int launchCode;
    /** The client built last. */
    public static BillingClient last;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        post(new Runnable() {
            @Override
            public void run() {
                ready = setupCode == 0;
                stateListener.onBillingSetupFinished(setupCode);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /** Completes the purchase a test set for this sku and owns it; else the user cancels. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Runs whether or not startConnection succeeded, unlike the Play library, which refuses
        // calls while the client is not ready.
        if (launchCode != 0) {
            return launchCode;
        }
        final Purchase purchase = nextPurchase;
        final boolean paid = purchase != null && purchase.getSku().equals(params.getSku());
        if (paid) {
            nextPurchase = null;
            owned.add(purchase);
        }
        post(new Runnable() {
            @Override
            public void run() {
                List<Purchase> bought = null;
                if (paid) {
                    bought = new ArrayList<>();
                    bought.add(purchase);
                }
                listener.onPurchasesUpdated(paid ? 0 : 1, bought);
            }
        });
        return 0;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener l) {
        final List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : listing) {
            if (params.getSkusList().contains(details.getSku()) && details.getType().equals(params.getType())) {
                found.add(details);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                l.onSkuDetailsResponse(0, found);
            }
        });
    }

    public void consumeAsync(final String token, final ConsumeResponseListener l) {
        int code = 8;
        for (Purchase purchase : owned) {
            if (purchase.b().equals(token)) {
                owned.remove(purchase);
                code = 0;
                break;
            }
        }
        final int result = code;
        post(new Runnable() {
            @Override
            public void run() {
                l.onConsumeResponse(result, token);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.isSubscription() == skuType.equals("subs")) {
                list.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(0, list);
    }

    public int isFeatureSupported(String feature) {
        // Always 0 here; the Play library answers per feature from the installed store.
        return 0;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            // A null listener is accepted here, while the Play library's build throws for a
            // missing purchases listener.
            last = new BillingClient(listener);
            return last;
        }
    }
}
