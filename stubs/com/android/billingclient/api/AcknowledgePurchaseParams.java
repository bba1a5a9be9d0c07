/*
 * Holds the token of the purchase to acknowledge; build here accepts a null token, where Play
 * Billing throws.
 */
package com.android.billingclient.api;

/**
 * Stand-in for com.android.billingclient.api.AcknowledgePurchaseParams (Play Billing 4.x, not served here):
 * the purchase to acknowledge, by its token.
 */
public final class AcknowledgePurchaseParams {

    private final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private String purchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
