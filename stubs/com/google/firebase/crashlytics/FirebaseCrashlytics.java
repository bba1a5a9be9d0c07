package com.google.firebase.crashlytics;

/**
 * Stand-in for com.google.firebase:firebase-crashlytics (FirebaseCrashlytics), which no registry
 * here serves. Crash reporting is not rebuilt: custom keys are accepted and sent nowhere.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
    }
}
