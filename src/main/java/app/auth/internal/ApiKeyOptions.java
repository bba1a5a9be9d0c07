/*
 * Immutable holder of a single API key, used as Google API client options; equality, hashing and
 * cloning all derive from that one key string.
 */
package app.auth.internal;

import com.google.android.gms.common.api.a_2;

import e8.o_2;
import e8.q_2;

public final class ApiKeyOptions extends AbstractApiOptions implements a_2.d_2.a_3 {
    private final String apiKey;

    /**
     * Package-private, so code outside this package obtains instances through ApiKeyBuilder.build.
     */
    ApiKeyOptions(String apiKey) {
        this.apiKey = q_2.h(apiKey, "A valid API key must be provided");
    }

    public final String getApiKey() {
        return apiKey;
    }

    /**
     * Returns a fresh instance built through ApiKeyBuilder, not a field copy from Object.clone.
     */
    @Override
    public final Object clone() {
        return new ApiKeyBuilder(apiKey).build();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof ApiKeyOptions)) {
            return false;
        }

        return o_2.a(apiKey, ((ApiKeyOptions) o).apiKey);
    }

    @Override
    public final int hashCode() {
        return o_2.b(apiKey);
    }
}
