/*
 * Holds an API key, passed through q_2.g, and turns it into ApiKeyOptions through build.
 */
package app.auth.internal;

import e8.q_2;

public final class ApiKeyBuilder {
    private String apiKey;

    public ApiKeyBuilder(String apiKey) {
        this.apiKey = q_2.g(apiKey);
    }

    public final ApiKeyOptions build() {
        return new ApiKeyOptions(apiKey);
    }
}
