/*
 * Gives each billing outcome its own method: purchase, restore and goods query each have a success
 * and a failure, plus one general billing failure.
 */
package com.billing;

import java.util.List;

/**
 * Results of BillingHelper, one method per outcome. BillingHelper routes failures by code: 10 to
 * onRestoreFail, 11 and 12 to onPurchaseFail, 13 to onQueryAllGoodsFail and
 * any other code to onBillingFailure.
 */
public interface BillingListener {
    void onPurchasesSuccess(List<Product> purchases);

    void onPurchaseFail(String errMsg);

    void onRestoreSuccess(List<Product> purchases);

    void onRestoreFail(String errMsg);

    void onQueryAllGoodsFail(String msg);

    void onQueryAllGoodsSuccess(List<BLSkuDetails> details);

    void onBillingFailure(String msg);
}
