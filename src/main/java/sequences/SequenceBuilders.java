/*
 * Wraps a plain iterator as a Kotlin Sequence that can be iterated only once. asSequence builds an
 * anonymous Sequence whose iterator() hands back the same iterator each time. It then passes that
 * through constrainOnce, which returns an already constrained sequence unchanged and otherwise
 * wraps it so a second iterator() call throws.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

abstract class SequenceBuilders extends SequenceBuildersBase {
    public static final Sequence constrainOnce(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return sequence instanceof ConstrainedOnceSequence ? sequence : new ConstrainedOnceSequence(sequence);
    }

    public static Sequence asSequence(Iterator iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        return constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                return iterator;
            }
        });
    }
}
