package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.google.android.ump.ConsentDebugSettings (user-messaging-platform, not served
 * here): debug settings of a consent request; here the hashed test device ids.
 */
public class ConsentDebugSettings {

    private final List<String> testDeviceHashedIds;

    private ConsentDebugSettings(List<String> testDeviceHashedIds) {
        this.testDeviceHashedIds = testDeviceHashedIds;
    }

    public static class Builder {

        private final List<String> testDeviceHashedIds = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addTestDeviceHashedId(String hashedDeviceId) {
            testDeviceHashedIds.add(hashedDeviceId);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(new ArrayList<>(testDeviceHashedIds));
        }
    }
}
