package com.android.billingclient.api;

/**
 * Stand-in for com.android.billingclient.api.ConsumeResponseListener (Play Billing 4.x, not served here).
 */
public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
