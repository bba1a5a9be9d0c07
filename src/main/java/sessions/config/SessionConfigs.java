/*
 * Holds five optional session settings as an immutable value, and any of them may be null: enabled
 * flag, sampling rate, restart timeout, cache duration and cache update time. equals, hashCode and
 * toString each cover all five fields in the same order. Two instances with equal fields therefore
 * compare equal and hash alike.
 */
package sessions.config;

import kotlin.jvm.internal.Intrinsics;

public final class SessionConfigs {
    private final Integer cacheDuration;
    private final Long cacheUpdatedTime;
    private final Boolean sessionEnabled;
    private final Integer sessionRestartTimeout;
    private final Double sessionSamplingRate;

    /**
     * The arguments come in a different order from the field declarations: enabled, sampling rate,
     * restart timeout, cache duration, then cache update time.
     */
    public SessionConfigs(Boolean bool, Double d, Integer num, Integer num2, Long l) {
        this.sessionEnabled = bool;
        this.sessionSamplingRate = d;
        this.sessionRestartTimeout = num;
        this.cacheDuration = num2;
        this.cacheUpdatedTime = l;
    }

    public final Integer getCacheDuration() {
        return this.cacheDuration;
    }

    public final Long getCacheUpdatedTime() {
        return this.cacheUpdatedTime;
    }

    public final Boolean getSessionEnabled() {
        return this.sessionEnabled;
    }

    public final Integer getSessionRestartTimeout() {
        return this.sessionRestartTimeout;
    }

    public final Double getSessionSamplingRate() {
        return this.sessionSamplingRate;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionConfigs)) {
            return false;
        }
        SessionConfigs sessionConfigs = (SessionConfigs) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null
        // field matches only another null.
        if (!Intrinsics.areEqual(this.sessionEnabled, sessionConfigs.sessionEnabled)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sessionSamplingRate, sessionConfigs.sessionSamplingRate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sessionRestartTimeout, sessionConfigs.sessionRestartTimeout)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cacheDuration, sessionConfigs.cacheDuration)) {
            return false;
        }
        return Intrinsics.areEqual(this.cacheUpdatedTime, sessionConfigs.cacheUpdatedTime);
    }

    public int hashCode() {
        Boolean bool = this.sessionEnabled;
        // Uses the usual 31-multiplier scheme and counts a null as 0. For example, with only
        // sessionEnabled set to true, the result is Boolean.TRUE.hashCode() multiplied by 31 four
        // times.
        int iHashCode = (bool == null ? 0 : bool.hashCode()) * 31;
        Double d = this.sessionSamplingRate;
        int iHashCode2 = (iHashCode + (d == null ? 0 : d.hashCode())) * 31;
        Integer num = this.sessionRestartTimeout;
        int iHashCode3 = (iHashCode2 + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.cacheDuration;
        int iHashCode4 = (iHashCode3 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Long l = this.cacheUpdatedTime;
        return iHashCode4 + (l != null ? l.hashCode() : 0);
    }

    public String toString() {
        Boolean bool = this.sessionEnabled;
        Double d = this.sessionSamplingRate;
        Integer num = this.sessionRestartTimeout;
        Integer num2 = this.cacheDuration;
        Long l = this.cacheUpdatedTime;
        // Lists the fields as name=value pairs, and null fields print as null.
        StringBuilder sb = new StringBuilder();
        sb.append("SessionConfigs(sessionEnabled=");
        sb.append(bool);
        sb.append(", sessionSamplingRate=");
        sb.append(d);
        sb.append(", sessionRestartTimeout=");
        sb.append(num);
        sb.append(", cacheDuration=");
        sb.append(num2);
        sb.append(", cacheUpdatedTime=");
        sb.append(l);
        sb.append(")");
        return sb.toString();
    }
}
