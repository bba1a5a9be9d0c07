package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for com.google.firebase:firebase-analytics (FirebaseAnalytics), which no registry here
 * serves. The analytics service is not rebuilt: events and user properties are accepted and sent
 * nowhere, and nothing reads them back.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * The one instance for the app.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserProperty(String name, String value) {
    }
}
