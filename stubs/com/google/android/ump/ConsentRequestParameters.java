/*
 * Keeps only debug settings; the real builder also sets the under-age-of-consent tag.
 */
package com.google.android.ump;

/**
 * Stand-in for com.google.android.ump.ConsentRequestParameters (user-messaging-platform, not served
 * here): the parameters of a consent information update.
 */
public class ConsentRequestParameters {

    private final ConsentDebugSettings consentDebugSettings;

    private ConsentRequestParameters(ConsentDebugSettings consentDebugSettings) {
        this.consentDebugSettings = consentDebugSettings;
    }

    public static class Builder {

        private ConsentDebugSettings consentDebugSettings;

        public Builder() {
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
            this.consentDebugSettings = consentDebugSettings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(consentDebugSettings);
        }
    }
}
