/*
 * Starts coroutines through cancellable dispatch: c builds a coroutine from a two-argument block
 * and its receiver, and b resumes an existing continuation. Both send Unit through the intercepted
 * continuation. If creating or dispatching throws, the error is delivered to a completion as a
 * failed Result and then rethrown.
 */
package ce;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class a_2 {
   public static void d(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
      // Bit value 4 in mask replaces onCancellation with null, so mask 4 passes null and mask 0
      // keeps it; marker is not used.
      c(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
   }

   // Fails the completion with the error, then rethrows it
   private static final void a(Continuation completion, Throwable error) {
      Result.Companion companion = Result.Companion;
      completion.resumeWith(ResultKt.createFailure(error));
      throw sneakyThrow(error);
   }

   public static final void b(Continuation continuation, Continuation fatalCompletion) {
      try {
         // Intercepting wraps the continuation for its dispatcher, so the resume below goes
         // through that dispatcher.
         Continuation intercepted = IntrinsicsKt.intercepted(continuation);
         Result.Companion companion = Result.Companion;
         DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
      } catch (Throwable e) {
         // Failures go to fatalCompletion, not to the continuation being resumed.
         a(fatalCompletion, e);
      }

   }

   public static final void c(Function2 block, Object receiver, Continuation completion, Function1 onCancellation) {
      try {
         Continuation coroutine = IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
         coroutine = IntrinsicsKt.intercepted(coroutine);
         Result.Companion companion = Result.Companion;
         DispatchedContinuationKt.resumeCancellableWith(coroutine, Unit.INSTANCE, onCancellation);
      } catch (Throwable e) {
         a(completion, e);
      }

   }

   // Throws any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
