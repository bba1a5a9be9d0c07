package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for com.android.billingclient.api.PurchasesResponseListener (Play Billing 4.x, not served here).
 */
public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
