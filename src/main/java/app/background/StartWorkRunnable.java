/*
 * Defers a Processor.startWork call to whichever executor runs it, carrying the start-stop token
 * and runtime extras captured at construction.
 */
package app.background;

import androidx.work.WorkerParameters;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;

public final class StartWorkRunnable implements Runnable {

    private final Processor mProcessor;
    private final StartStopToken mStartStopToken;
    private final WorkerParameters.RuntimeExtras mRuntimeExtras;

    public StartWorkRunnable(
            Processor processor,
            StartStopToken startStopToken,
            WorkerParameters.RuntimeExtras runtimeExtras) {
        mProcessor = processor;
        mStartStopToken = startStopToken;
        mRuntimeExtras = runtimeExtras;
    }

    @Override
    public void run() {
        // Each run starts the work again with the same token and extras.
        mProcessor.startWork(mStartStopToken, mRuntimeExtras);
    }
}
