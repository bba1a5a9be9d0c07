/*
 * Allows a provider id when its mapped version lies in (minVersion, maxVersion]; a minVersion of 0
 * allows every id, and maxVersion not above minVersion allows none.
 */
package app.auth.internal;

import java.util.Map;

import e8.q_2;

final class ProviderVersionFilter implements VersionFilter {
    private final int minVersion;
    private final int maxVersion;
    private final Map versionMap;

    public ProviderVersionFilter(int minVersion, int maxVersion, Map versionMap) {
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.versionMap = (Map) q_2.k(versionMap);
    }

    @Override
    public final boolean isAllowed(String providerId) {
        if (minVersion == 0) {
            return true;
        }
        if (maxVersion <= minVersion) {
            return false;
        }

        // Ids absent from the map count as version 0; with min 2 and max 5, versions 3 and 5 pass
        // while 2 and absent ids fail.
        Integer version = (Integer) versionMap.get(providerId);
        if (version == null) {
            version = 0;
        }

        return version > minVersion && maxVersion >= version;
    }
}
