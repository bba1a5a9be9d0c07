/*
 * Per-provider yes/no check; ProviderVersionFilter decides by a mapped version range.
 */
package app.auth.internal;

public interface VersionFilter {
    boolean isAllowed(String providerId);
}
