/*
 * Calls a_2.c and b_2.a with a two-argument block, a receiver and a recording Completion. The
 * first test expects the completion to receive the block's return value for a normal run. The
 * second expects a single Result.Failure carrying the exact exception the block threw.
 */
package ce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

public class CoroutineStartTest {

    /** Records what the coroutine completes with. */
    private static final class Completion implements Continuation<Object> {
        /**
         * Collects every resumeWith argument in order, so a test can check both what the coroutine
         * completed with and how many times; it supplies an empty context.
         */
        final List<Object> results = new ArrayList<>();

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            // From Java, the argument is Kotlin's Result in boxed form: the plain value on
            // success, or a Result.Failure when an error occurred.
            results.add(result);
        }
    }

    @Test
    public void startedBlocksRunWithTheirReceiverAndCompleteWithTheirResult() {
        // The block ignores its continuation and returns at once, so it never suspends; for
        // example, the receiver "cancellable" yields "cancellable!".
        Function2<Object, Object, Object> append = (receiver, continuation) -> receiver + "!";

        Completion cancellable = new Completion();
        a_2.c(append, "cancellable", cancellable, null);
        assertEquals(List.of("cancellable!"), cancellable.results);

        Completion undispatched = new Completion();
        b_2.a(append, "undispatched", undispatched);
        assertEquals(List.of("undispatched!"), undispatched.results);
    }

    @Test
    public void aThrowingUndispatchedBlockFailsTheCompletion() {
        IllegalStateException error = new IllegalStateException("boom");
        Function2<Object, Object, Object> failing = (receiver, continuation) -> {
            throw error;
        };

        Completion completion = new Completion();
        b_2.a(failing, null, completion);

        // Exactly one resume is expected, the failure, with no second call following it.
        assertEquals(1, completion.results.size());
        assertTrue(completion.results.get(0) instanceof Result.Failure);
        assertEquals(error, ((Result.Failure) completion.results.get(0)).exception);
    }
}
