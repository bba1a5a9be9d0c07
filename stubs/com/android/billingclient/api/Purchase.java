package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for com.android.billingclient.api.Purchase (Play Billing 4.x, not served here): a
 * purchase as Google Play reports it, read from its JSON (with org.json) together with its
 * signature.
 */
public class Purchase {

    private final String mOriginalJson;
    private final String mSignature;
    private final JSONObject mParsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        mParsedJson = new JSONObject(mOriginalJson);
    }

    public String getOrderId() {
        return mParsedJson.optString("orderId");
    }

    /**
     * The product ids of the purchase ("productIds", or the single "productId").
     */
    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        if (mParsedJson.has("productIds")) {
            JSONArray productIds = mParsedJson.optJSONArray("productIds");
            if (productIds != null) {
                for (int i = 0; i < productIds.length(); i++) {
                    skus.add(productIds.optString(i));
                }
            }
        } else if (mParsedJson.has("productId")) {
            skus.add(mParsedJson.optString("productId"));
        }
        return skus;
    }

    public long getPurchaseTime() {
        return mParsedJson.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return mParsedJson.optString("token", mParsedJson.optString("purchaseToken"));
    }

    /**
     * PurchaseState.PENDING (2) for Play's pending state (4), otherwise PurchaseState.PURCHASED (1).
     */
    public int getPurchaseState() {
        switch (mParsedJson.optInt("purchaseState", 1)) {
            case 4:
                return PurchaseState.PENDING;
            default:
                return PurchaseState.PURCHASED;
        }
    }

    public boolean isAcknowledged() {
        return mParsedJson.optBoolean("acknowledged", true);
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    /**
     * The library's Purchase also overrides equals, comparing the original JSON and the signature,
     * and hashCode. This stub overrides neither, so two Purchase objects are equal only when they
     * are the same object.
     */
    @Override
    public String toString() {
        return "Purchase. Json: " + mOriginalJson;
    }

    /**
     * Purchase states.
     */
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
