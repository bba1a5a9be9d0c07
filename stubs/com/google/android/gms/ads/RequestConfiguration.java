package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.google.android.gms.ads.RequestConfiguration (play-services-ads, not served
 * here): the global settings of ad requests; here only the test device ids the app sets.
 */
public class RequestConfiguration {

    private final List<String> testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class Builder {

        private final List<String> testDeviceIds = new ArrayList<>();

        public Builder() {
        }

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds.clear();
            if (testDeviceIds != null) {
                this.testDeviceIds.addAll(testDeviceIds);
            }
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(new ArrayList<>(testDeviceIds));
        }
    }
}
