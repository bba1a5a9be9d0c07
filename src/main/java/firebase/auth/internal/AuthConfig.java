package firebase.auth.internal;

import android.content.Context;

/**
 * Utilities for configuring the auth SDK.
 */
public abstract class AuthConfig {

    public static final o8.a_2 proactiveRefreshEnabled =
            o8.a_2.a(0, "firebase_auth_proactive_token_refresh_enabled", Boolean.TRUE);

    /**
     * Initialize static configurations.
     */
    public static final void initialize(Context ctx) {
        o8.c_2.a();
        o8.b_2.a(ctx);
    }
}
