/*
 * Exposes three static entry points: wrapping an iterator, mapping a sequence lazily and
 * collecting it into a list. Each forwards unchanged to SequenceBuilders or SequenceOps.
 */
package sequences;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public abstract class Sequences extends SequenceOps {
    public static Sequence asSequence(Iterator $this$asSequence) {
        return SequenceBuilders.asSequence($this$asSequence);
    }

    public static Sequence mapSequence(Sequence $this$map, Function1 transform) {
        return SequenceOps.mapSequence($this$map, transform);
    }

    public static List toList(Sequence $this$toList) {
        return SequenceOps.toList($this$toList);
    }
}
