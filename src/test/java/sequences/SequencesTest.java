/*
 * Checks the Sequences helpers: mapping is lazy, toList keeps order, and a sequence made from an
 * iterator can be walked only once.
 */
package sequences;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import org.junit.Test;

public class SequencesTest {

    @Test
    public void mapsLazilyAndCollectsInOrder() {
        int[] calls = {0};
        Function1<Object, Object> twice = x -> {
            calls[0]++;
            return (Integer) x * 2;
        };

        Sequence mapped = Sequences.mapSequence(Sequences.asSequence(Arrays.asList(1, 2, 3).iterator()), twice);
        // No element has been mapped yet; the three calls happen only when toList walks the
        // sequence.
        assertEquals(0, calls[0]);

        List result = Sequences.toList(mapped);
        assertEquals(Arrays.asList(2, 4, 6), result);
        assertEquals(3, calls[0]);
    }

    @Test(expected = IllegalStateException.class)
    public void aSequenceFromAnIteratorCanBeWalkedOnlyOnce() {
        Sequence once = Sequences.asSequence(Arrays.asList(1, 2).iterator());
        Sequences.toList(once);
        once.iterator();
    }
}
