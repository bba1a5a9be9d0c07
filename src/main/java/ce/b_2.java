/*
 * Runs coroutine blocks at once on the calling thread instead of through a dispatcher. a invokes a
 * block with the completion's thread context installed, then resumes the completion itself with
 * the result or with the thrown error. b runs a block for a ScopeCoroutine and turns its outcome
 * into one of three things: the value to return, the suspension marker, or a rethrown cause. Which
 * one depends on how the coroutine finishes completing.
 */
package ce;

import kotlin.Result;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;

import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

public abstract class b_2 {
   public static final void a(Function2 block, Object receiver, Continuation completion) {
      Continuation actualCompletion = DebugProbesKt.probeCoroutineCreated(completion);

      Object value;
      try {
         CoroutineContext context = completion.getContext();
         // The context's thread-local elements are installed for the call and restored in the
         // finally block even if the block throws.
         Object oldValue = ThreadContextKt.updateThreadContext(context, (Object)null);

         try {
            value = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, actualCompletion);
         } finally {
            ThreadContextKt.restoreThreadContext(context, oldValue);
         }
      } catch (Throwable e) {
         Result.Companion companion = Result.Companion;
         Object failure = ResultKt.createFailure(e);
         actualCompletion.resumeWith(failure);
         return;
      }

      // A suspended block resumes the completion later by itself, so only a direct result is
      // delivered here.
      if (value != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         Object success = value;
         actualCompletion.resumeWith(success);
      }
   }

   public static final Object b(ScopeCoroutine coroutine, Object receiver, Function2 block) {
      boolean handled = false;

      Object result;
      try {
         block = (Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
         result = block.invoke(receiver, coroutine);
      } catch (Throwable e) {
         // The exception becomes a completion state instead of being thrown, so it passes through
         // makeCompletingOnce like a normal result.
         CompletedExceptionally failure = new CompletedExceptionally(e, handled);
         result = failure;
      }

      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      if (result == suspended) {
         return suspended;
      } else {
         Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(result);
         // Children are still running, so the caller suspends until they finish.
         if (state == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
         } else if (state instanceof CompletedExceptionally) {
            throw sneakyThrow(((CompletedExceptionally)state).cause);
         } else {
            return JobSupportKt.unboxState(state);
         }
      }
   }

   // Throws any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
