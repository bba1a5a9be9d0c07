/*
 * Checks value equality of SessionConfigs: two built from the same five arguments are equal with
 * equal hash codes, and changing only the last, null to 1L, makes them unequal.
 */
package sessions.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class SessionConfigsTest {

    @Test
    public void configsWithTheSameValuesAreEqualAndHashAlike() {
        SessionConfigs a = new SessionConfigs(true, 0.5, 1800, 3600, null);
        SessionConfigs b = new SessionConfigs(true, 0.5, 1800, 3600, null);

        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new SessionConfigs(true, 0.5, 1800, 3600, 1L));
    }
}
