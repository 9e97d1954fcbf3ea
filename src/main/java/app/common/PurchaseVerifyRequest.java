/*
 * Pairs a purchase list with the callback that receives its verdict; the getters are
 * package-private, so only code in app.common reads them.
 */
package app.common;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases to verify and the callback that gets the verdict. A null list is kept as an empty
 * one, which the server refuses.
 */
public class PurchaseVerifyRequest {
    private final PurchaseVerifyCallback callback;
    private final List<Purchase> purchases;

    public PurchaseVerifyRequest(PurchaseVerifyCallback callback, List<Purchase> purchases) {
        this.callback = callback;
        // Stores an empty list for null, so the task can iterate without a null check.
        this.purchases = purchases == null ? new ArrayList<Purchase>() : purchases;
    }

    PurchaseVerifyCallback getCallback() {
        return callback;
    }

    List<Purchase> getPurchases() {
        return purchases;
    }
}
