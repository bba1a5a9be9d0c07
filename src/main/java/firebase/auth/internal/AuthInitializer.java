/*
 * Forwards a Context and a FirebaseAuth instance to the shared TokenManager. The single instance
 * is built through the private no-argument constructor, which fetches the TokenManager and
 * AuthSingleton instances once.
 */
package firebase.auth.internal;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Forwards the context and the auth instance to the token manager.
 */
public final class AuthInitializer {

    /**
     * Created during class initialization, so getInstance needs no null check or lazy creation.
     */
    private static final AuthInitializer INSTANCE = new AuthInitializer();

    private final TokenManager tokenManager;
    private final AuthSingleton sessionHolder;

    public static AuthInitializer getInstance() {
        return INSTANCE;
    }

    public final void setContext(Context ctx) {
        this.tokenManager.setContext(ctx);
    }

    public final void setAuth(FirebaseAuth auth) {
        this.tokenManager.setAuth(auth);
    }

    private AuthInitializer() {
        this(TokenManager.getInstance(), AuthSingleton.getInstance());
    }

    private AuthInitializer(TokenManager tokenManager, AuthSingleton sessionHolder) {
        super();
        this.tokenManager = tokenManager;
        this.sessionHolder = sessionHolder;
    }
}
