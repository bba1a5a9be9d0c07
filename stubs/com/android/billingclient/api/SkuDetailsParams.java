package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.android.billingclient.api.SkuDetailsParams (Play Billing 4.x, not served here):
 * the product ids and the product type of a SKU details query.
 */
public class SkuDetailsParams {

    private final List<String> skusList;
    private final String skuType;

    private SkuDetailsParams(List<String> skusList, String skuType) {
        this.skusList = skusList;
        this.skuType = skuType;
    }

    public String getSkuType() {
        return skuType;
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private List<String> skusList;
        private String skuType;

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            this.skuType = type;
            return this;
        }

        /**
         * Unlike the library's builder, which throws IllegalArgumentException when the type or the
         * list is unset, this build leaves either one null.
         */
        public SkuDetailsParams build() {
            return new SkuDetailsParams(skusList, skuType);
        }
    }
}
