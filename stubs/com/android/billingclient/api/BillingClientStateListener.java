package com.android.billingclient.api;

/**
 * Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing 4.x, not served here).
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
