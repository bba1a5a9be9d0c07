/*
 * Computes a value on whatever thread runs it and completes a future with that value or with the
 * thrown error. forWorkName builds one that reads the work status records for a unique work name
 * from the WorkManager database and maps them into a WorkInfo list. Callers hand the runnable to
 * an executor and wait on getFuture.
 */
package app.background;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/**
 * A {@link Runnable} that computes a result and publishes it through a future.
 */
public abstract class FutureWorkRunnable implements Runnable {

    private final SettableFuture future = SettableFuture.create();

    public static FutureWorkRunnable forWorkName(final WorkManagerImpl workManagerImpl,
                                                 final String workName) {
        return new FutureWorkRunnable() {
            @Override
            List computeInternal() {
                List infos = workManagerImpl.getWorkDatabase().workSpecDao().getWorkStatusPojoForName(workName);
                return (List) WorkSpec
                        .WORK_INFO_MAPPER
                        .apply(infos);
            }
        };
    }

    public ListenableFuture getFuture() {
        return future;
    }

    @Override
    public void run() {
        // Catching Throwable means even errors complete the future, so waiters never hang on a
        // failed computation.
        try {
            Object result = computeInternal();
            future.set(result);
        } catch (Throwable throwable) {
            future.setException(throwable);
        }
    }

    abstract Object computeInternal();
}
