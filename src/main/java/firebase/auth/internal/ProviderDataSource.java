/*
 * Exposes a DefaultFirebaseUser's provider data; a() asks the user on every call, so later f0
 * updates show through.
 */
package firebase.auth.internal;

import java.util.List;

/**
 * <h1>ProviderDataSource</h1>
 *
 * Source of ProviderData
 */
public final class ProviderDataSource extends na.s_2 {
    private final DefaultFirebaseUser user;

    public ProviderDataSource(DefaultFirebaseUser user) {
        e8.q_2.k(user);
        this.user = user;
    }

    @Override
    public final List a() {
        return this.user.getProvidersData();
    }
}
