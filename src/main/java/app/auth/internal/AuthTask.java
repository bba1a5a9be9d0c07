/*
 * Auth operation contract: builds its API call, names itself, supplies a fallback.
 */
package app.auth.internal;

import com.google.android.gms.common.api.internal.d_2;

public interface AuthTask {
    d_2 buildTaskApiCall();

    AuthTask getFallbackTask();

    String getOperationName();
}
