/*
 * Holds a billing call's response code and debug message; Builder defaults the message to empty,
 * the bare constructor leaves it null.
 */
package com.android.billingclient.api;

/**
 * Stand-in for com.android.billingclient.api.BillingResult (Play Billing 4.x, not served here):
 * the response code and debug message of a billing call.
 */
public final class BillingResult {

    private int responseCode;
    private String debugMessage;

    public BillingResult() {
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }

    public static class Builder {

        private int responseCode;
        private String debugMessage = "";

        private Builder() {
        }

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public Builder setDebugMessage(String debugMessage) {
            this.debugMessage = debugMessage;
            return this;
        }

        public BillingResult build() {
            BillingResult billingResult = new BillingResult();
            billingResult.responseCode = responseCode;
            billingResult.debugMessage = debugMessage;
            return billingResult;
        }
    }
}
