/*
 * Runs submitted tasks one at a time, in submission order, on an underlying executor. execute
 * queues a wrapper and dispatches it only when no task is active. Each wrapper polls the next task
 * under the shared lock once its own task finishes or throws.
 */
package app.background;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements androidx.work.impl.utils.taskexecutor.SerialExecutor {

    private final Executor executor;
    private final ArrayDeque tasks;
    final Object lock;

    private Runnable activeRunnable;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    @Override
    public boolean hasPendingTasks() {
        synchronized (lock) {
            // The running task has already been polled, so only tasks still waiting are counted.
            return !tasks.isEmpty();
        }
    }

    void scheduleNext() {
        activeRunnable = (Runnable) tasks.poll();
        if (activeRunnable != null) {
            executor.execute(activeRunnable);
        }
    }

    @Override
    public void execute(Runnable r) {
        synchronized (lock) {
            tasks.add(new SerialRunnable(this, r));
            if (activeRunnable == null) {
                scheduleNext();
            }
        }
    }

    static class SerialRunnable implements Runnable {
        final SerialExecutor owner;
        final Runnable delegate;

        SerialRunnable(SerialExecutor owner, final Runnable delegate) {
            this.owner = owner;
            this.delegate = delegate;
        }

        @Override
        public void run() {
            try {
                this.delegate.run();
            } finally {
                // The finally block keeps the chain moving when a task throws, and the lock stops
                // scheduleNext racing with execute.
                synchronized (this.owner.lock) {
                    this.owner.scheduleNext();
                }
            }
        }
    }
}
