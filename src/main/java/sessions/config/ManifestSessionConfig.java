/*
 * Reads three optional session settings from the application's manifest meta-data bundle, which is
 * loaded once in the constructor. Each getter returns null when its key is absent, so callers can
 * tell an unset value from a real one. getConfigs does no work of its own and defers to the
 * interface's default, which returns Unit.
 */
package sessions.config;

import android.content.Context;
import android.os.Bundle;

import async.ResumeHandle;
import runtime.Checks;
import runtime.ConstructorMarker;
import time.SpanUnit;
import time.TimeSpan;
import time.TimeSpans;

// Reads session configs from the application's manifest meta-data
public final class ManifestSessionConfig implements SessionConfigProvider {
    private static final Defaults defaults = new Defaults(null);
    private final Bundle metaData;

    public ManifestSessionConfig(Context context) {
        try {
            Checks.checkParameter(context, "context");
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            // A missing meta-data bundle is replaced by Bundle.EMPTY, so every getter can call
            // containsKey without a null check.
            if (metaData == null) {
                metaData = Bundle.EMPTY;
            }
            this.metaData = metaData;
        } catch (Throwable thrown) {
            // Any failure, including the checked exception getApplicationInfo can throw, is
            // rethrown unchanged so the constructor need not declare it.
            throw rethrow(thrown);
        }
    }

    private static final class Defaults {
        private Defaults() {
        }

        public Defaults(ConstructorMarker marker) {
            this();
        }
    }

    @Override
    public Boolean isSessionEnabled() {
        if (this.metaData.containsKey("firebase_sessions_enabled")) {
            return Boolean.valueOf(this.metaData.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override
    public TimeSpan getSessionRestartTimeout() {
        if (this.metaData.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The stored int is read as whole seconds, e.g. a value of 1800 becomes an 1800-second
            // TimeSpan.
            return TimeSpan.box(TimeSpans.of(this.metaData.getInt("firebase_sessions_sessions_restart_timeout"), SpanUnit.SECONDS));
        }
        return null;
    }

    @Override
    public Double getSessionSamplingRate() {
        if (this.metaData.containsKey("firebase_sessions_sampling_rate")) {
            return Double.valueOf(this.metaData.getDouble("firebase_sessions_sampling_rate"));
        }
        return null;
    }

    @Override
    public Object getConfigs(ResumeHandle continuation) {
        return DefaultConfigs.getConfigs(this, continuation);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
