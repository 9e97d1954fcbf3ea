/*
 * Receives the verification result for a batch of purchases: success with the list, or failure
 * with a reason.
 */
package app.common;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Verdict of a PurchaseVerifyTask, given on the UI thread: onSuccess with the purchases the
 * server accepted, or onFailure.
 */
public interface PurchaseVerifyCallback {
    void onSuccess(List<Purchase> purchases);

    void onFailure(String msg);
}
