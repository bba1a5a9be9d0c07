/*
 * Reauthenticates the signed-in user with an email and password. The constructor checks both
 * strings and builds a j1_2 request that also carries a third, unchecked string. buildApiCall
 * sends either the whole request through reauthenticate or its S() and T() values through
 * updateProfileInfo, depending on fromAccessToken. handleResponse then accepts the resulting user
 * only if it matches currentUser, ignoring letter case.
 */
package app.auth.internal;

import com.google.android.gms.common.api.Status;

final class ReauthenticateWithEmailPasswordTask extends AuthOperationTask {
    private final com.google.android.gms.internal.firebase_auth.j1_2 request;

    public ReauthenticateWithEmailPasswordTask(String str, String str2, String str3) {
        super(2);
        e8.q_2.h(str, "email cannot be null or empty");
        e8.q_2.h(str2, "password cannot be null or empty");
        // The third argument is passed to the request as given, with no check of its own.
        this.request = new com.google.android.gms.internal.firebase_auth.j1_2(str, str2, str3);
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithEmailPasswordWithData";
    }

    @Override
    public final com.google.android.gms.common.api.internal.d_2 buildApiCall() {
        return com.google.android.gms.common.api.internal.d_2.a().c(false).d(this.fromAccessToken ? null : new b8.d_2[]{com.google.android.gms.internal.firebase_auth.s1_2.b}).b(
            (client, taskSource) -> {
                this.resultListener = new AuthResultListener(this, taskSource);
                if (this.fromAccessToken) {
                    ((FirebaseAuthClient) client).getService().updateProfileInfo(request.S(), request.T(), callbacks);
                    return;
                }
                ((FirebaseAuthClient) client).getService().reauthenticate(request, callbacks);
            }
        ).a();
    }

    @Override
    public final void handleResponse() {
        pa.c0_2 firebaseUser = UserConverter.toUser(response, requestId);
        // the reauthenticated account must be the one already signed in
        if (!currentUser.Y().equalsIgnoreCase(firebaseUser.Y())) {
            // A mismatched account ends the task with status 17024, and the callback is skipped.
            setError(new Status(17024));
            return;
        }
        ((pa.b_2) callback).b(this.taskId, firebaseUser);
        setResult(new pa.w_2(firebaseUser));
    }
}
