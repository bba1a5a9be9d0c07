package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Play Billing 4.x, not served here).
 */
public interface PurchasesUpdatedListener {

    /**
     * purchases is null when the result is no success.
     */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
