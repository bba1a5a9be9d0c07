/*
 * Provides sequence helpers for copying a sequence into a collection, turning it into a read-only
 * list and mapping it lazily. toList goes through toArrayList, which fills a new ArrayList via
 * toCollection, and then hands the result to optimizeReadOnlyList. mapSequence only wraps the
 * source in a TransformingSequence, so no element is read until the result is iterated.
 */
package sequences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

abstract class SequenceOps extends SequenceOpsBase {

    public static final Collection toCollection(Sequence sequence, Collection destination) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            // Elements are added in iteration order, and the same destination instance is
            // returned.
            destination.add(it.next());
        }
        return destination;
    }

    public static final List toArrayList(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return (List) toCollection(sequence, new ArrayList());
    }

    public static List toList(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return CollectionsKt.optimizeReadOnlyList(toArrayList(sequence));
    }

    public static Sequence mapSequence(Sequence sequence, Function1 transform) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(transform, "transform");
        return new TransformingSequence(sequence, transform);
    }
}
