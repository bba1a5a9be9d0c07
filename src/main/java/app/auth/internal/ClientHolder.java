/*
 * Immutable holder that keeps two b_2 clients and a VersionFilter together; all three are set once
 * in the constructor and read through public final fields.
 */
package app.auth.internal;

final class ClientHolder {
    public final com.google.android.gms.common.api.b_2 firstClient;
    public final com.google.android.gms.common.api.b_2 secondClient;
    public final VersionFilter callbacks;

    public ClientHolder(com.google.android.gms.common.api.b_2 firstClient, com.google.android.gms.common.api.b_2 secondClient, VersionFilter callbacks) {
        this.firstClient = firstClient;
        this.secondClient = secondClient;
        this.callbacks = callbacks;
    }
}
