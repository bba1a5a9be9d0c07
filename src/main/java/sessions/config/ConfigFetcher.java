package sessions.config;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Fetches configs from a configuration source.
 */
public interface ConfigFetcher {
    /**
     * Results come back as an untyped Object, so callers must cast them.
     */
    public Object fetch(Map map, Function2 prefKeys, Function2 prefKeys2, Continuation continuation);
}
