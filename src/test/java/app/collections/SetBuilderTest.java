/*
 * Checks that SetBuilder behaves as a set: adding a duplicate returns false, and removing a
 * present element returns true. build returns the builder itself, which from then on refuses
 * additions.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.Test;

public class SetBuilderTest {

    @Test
    public void collectsDistinctElementsAndIsReadOnlyOnceBuilt() {
        SetBuilder builder = new SetBuilder();
        assertTrue(builder.add("a"));
        assertTrue(builder.add("b"));
        assertFalse(builder.add("a"));
        assertTrue(builder.remove("b"));

        Set built = builder.build();
        // build returns the same object, not a copy, so the builder itself becomes read-only.
        assertSame(builder, built);
        assertEquals(Set.of("a"), built);

        try {
            built.add("c");
            // Reaching this line means the built set accepted an element.
            throw new AssertionError("a built set took an element");
        } catch (UnsupportedOperationException expected) {
            // built sets are read-only
        }
    }
}
