/*
 * Task continuation that reruns an operation through its fallback task when n() on the finished
 * task returns an UnsupportedApiCallException; any other outcome passes the same task through
 * unchanged.
 */
package app.auth.internal;

import com.google.android.gms.common.api.UnsupportedApiCallException;

import h9.b_2;
import h9.h_2;

final class FallbackContinuation implements b_2 {
    private final VisibilityHelper auth;
    private final AuthTask task;

    FallbackContinuation(VisibilityHelper firebaseAuth, AuthTask authTask) {
        auth = firebaseAuth;
        task = authTask;
    }

    @Override // h9.b_2
    public final Object then(h_2 resultTask) {
        if (resultTask.n() instanceof UnsupportedApiCallException) {
            return auth.runFallback(task.getFallbackTask());
        }

        return resultTask;
    }
}
