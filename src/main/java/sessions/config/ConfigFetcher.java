package sessions.config;

import java.util.Map;

import async.ResumeHandle;
import functions.PrefKeys;

/**
 * Fetches configs from a configuration source.
 */
public interface ConfigFetcher {
    /**
     * Results come back as an untyped Object, so callers must cast them.
     */
    public Object fetch(Map map, PrefKeys prefKeys, PrefKeys prefKeys2, ResumeHandle continuation);
}
