package sessions.config;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.time.Duration;

/**
 * Provides configurations necessary to collect session data.
 */
public interface SessionConfigProvider {
    /**
     * @return {@code Boolean} If Firebase Sessions are enabled, or {@code null} if this source does
     *     not provide a value.
     */
    public Boolean isSessionEnabled();

    /**
     * @return {@code TimeSpan} The session restart timeout, or {@code null} if this source does not
     *     provide a value.
     */
    public Duration getSessionRestartTimeout();

    /**
     * @return {@code Double} The session sampling rate, or {@code null} if this source does not
     *     provide a value.
     */
    public Double getSessionSamplingRate();

    /**
     * This returns Object and takes a ResumeHandle. DefaultConfigs supplies an implementation that
     * does nothing.
     */
    public Object getConfigs(Continuation continuation);

    // Default implementation of getConfigs
    public abstract class DefaultConfigs {
        /**
         * Both arguments are ignored and EmptyResult.INSTANCE is returned. Providers whose values
         * are read directly need nothing more.
         */
        public static Object getConfigs(SessionConfigProvider sessionConfigProvider, Continuation continuation) {
            return Unit.INSTANCE;
        }
    }
}
