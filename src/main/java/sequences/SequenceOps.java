package sequences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import collections.ListUtils;
import functions.Transform;
import runtime.Checks;

abstract class SequenceOps extends SequenceOpsBase {

    public static final Collection toCollection(Sequence sequence, Collection destination) {
        Checks.checkParameter(sequence, "<this>");
        Checks.checkParameter(destination, "destination");
        // Elements are added in iteration order, and duplicates stay if destination accepts them.
        // The same destination object is returned.
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            destination.add(it.next());
        }
        return destination;
    }

    public static final List toArrayList(Sequence sequence) {
        Checks.checkParameter(sequence, "<this>");
        return (List) toCollection(sequence, new ArrayList());
    }

    public static List toList(Sequence sequence) {
        Checks.checkParameter(sequence, "<this>");
        // The whole sequence is copied into a new ArrayList before the read-only step, so an
        // endless sequence never returns.
        return ListUtils.optimizeReadOnly(toArrayList(sequence));
    }

    public static Sequence mapSequence(Sequence sequence, Transform transform) {
        Checks.checkParameter(sequence, "<this>");
        Checks.checkParameter(transform, "transform");
        // The result is lazy: transform runs only when the result is iterated.
        return new TransformingSequence(sequence, transform);
    }
}
