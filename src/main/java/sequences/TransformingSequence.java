/*
 * Applies a function lazily to each element of a source sequence. Every call to iterator() asks
 * the source for a fresh iterator and returns a wrapper whose hasNext defers to it. The wrapper's
 * next invokes the transformer on the source's next element, so the function runs once per element
 * read, at the moment it is read. The two static accessors let the anonymous iterator reach the
 * private fields.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public final class TransformingSequence implements Sequence {
    private final Sequence sequence;
    private final Function1 transformer;

    public TransformingSequence(Sequence sequence, Function1 transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sequence = sequence;
        this.transformer = transformer;
    }

    public static final Sequence access$getSequence$p(TransformingSequence transformingSequence) {
        return transformingSequence.sequence;
    }

    public static final Function1 access$getTransformer$p(TransformingSequence transformingSequence) {
        return transformingSequence.transformer;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private final Iterator sourceIterator;

            {
                this.sourceIterator = TransformingSequence.access$getSequence$p(TransformingSequence.this).iterator();
            }

            @Override
            public boolean hasNext() {
                return this.sourceIterator.hasNext();
            }

            @Override
            public Object next() {
                return TransformingSequence.access$getTransformer$p(TransformingSequence.this).invoke(this.sourceIterator.next());
            }

            @Override
            public void remove() {
                // The wrapper is read-only, so removal always throws.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }

}
