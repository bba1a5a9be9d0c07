package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for com.android.billingclient.api.SkuDetails (Play Billing 4.x, not served here): the
 * details of a product, read from its JSON (with org.json).
 */
public class SkuDetails {

    private final String mOriginalJson;
    private final JSONObject mParsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        mOriginalJson = jsonSkuDetails;
        mParsedJson = new JSONObject(mOriginalJson);
    }

    public String getSku() {
        return mParsedJson.optString("productId");
    }

    public String getPrice() {
        return mParsedJson.optString("price");
    }

    public long getPriceAmountMicros() {
        return mParsedJson.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return mParsedJson.optString("price_currency_code");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + mOriginalJson;
    }
}
