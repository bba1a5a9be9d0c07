package com.android.billingclient.api;

/**
 * Stand-in for com.android.billingclient.api.AcknowledgePurchaseResponseListener (Play Billing 4.x, not served here).
 */
public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
