/*
 * Defines the auth API from AuthApiClientFactory and a g_2 settings object, and creates a new
 * VisibilityHelper per call, bound to the given ApiKeyOptions.
 */
package app.auth.internal;

import android.content.Context;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.a_2.a_3;
import com.google.android.gms.common.api.a_2.g_2;

public abstract class FirebaseAuthApi {
    public static final a_2 API;
    private static final g_2 clientSettings = new g_2();
    private static final a_3 clientFactory = new AuthApiClientFactory();

    static {
        // Static initialization follows source order, so both fields above are set before this
        // block reads them.
        API = new a_2(
                "InternalFirebaseAuth.FIREBASE_AUTH_API",
                clientFactory,
                clientSettings);
    }

    public static VisibilityHelper createInternalAuth(Context context, ApiKeyOptions apiKeyOptions) {
        return new VisibilityHelper(context, apiKeyOptions);
    }
}
