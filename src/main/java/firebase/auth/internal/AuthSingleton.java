/*
 * Lazily creates one shared instance on the first getInstance call; it holds a single boolean flag
 * that starts false.
 */
package firebase.auth.internal;

/**
 * Singleton holding an auth session flag.
 */
public final class AuthSingleton {
    private static AuthSingleton instance;

    private boolean enabled = false;

    public static AuthSingleton getInstance() {
        if (instance == null) {
            instance = new AuthSingleton();
        }

        return instance;
    }

    private AuthSingleton() {
    }
}
