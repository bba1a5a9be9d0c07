/*
 * Checks the equality of ConstraintState values: two ConstraintsNotMet are equal when built with
 * the same number and unequal for 3 versus 4, and the Unconstrained instance does not equal a
 * ConstraintsNotMet built with 0.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ConstraintStateTest {

    @Test
    public void unmetStatesAreEqualExactlyWhenTheirReasonsMatch() {
        assertEquals(new ConstraintState.ConstraintsNotMet(3), new ConstraintState.ConstraintsNotMet(3));
        assertNotEquals(new ConstraintState.ConstraintsNotMet(3), new ConstraintState.ConstraintsNotMet(4));
        assertNotEquals(ConstraintState.Unconstrained.INSTANCE, new ConstraintState.ConstraintsNotMet(0));
    }
}
