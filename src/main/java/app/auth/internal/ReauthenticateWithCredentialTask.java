/*
 * Reauthenticates the signed-in user with a credential and rejects the reply if it names a
 * different account. The constructor checks the credential, converts it with pa.s_2.a, applies
 * T(false) and wraps the result in an h1_2 request. buildApiCall later sends that request through
 * one of two service methods depending on fromAccessToken, and handleResponse turns the reply into
 * a user.
 */
package app.auth.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.n2_2;

final class ReauthenticateWithCredentialTask extends AuthOperationTask {
    private final com.google.android.gms.internal.firebase_auth.h1_2 request;

    public ReauthenticateWithCredentialTask(com.google.firebase.auth.a_2 authCredential, String str) {
        super(2);
        e8.q_2.l(authCredential, "credential cannot be null");
        n2_2 authRequest = pa.s_2.a(authCredential, str).T(false);
        this.request = new com.google.android.gms.internal.firebase_auth.h1_2(authRequest);
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithCredentialWithData";
    }

    @Override
    public final com.google.android.gms.common.api.internal.d_2 buildApiCall() {
        // When fromAccessToken is set the builder gets null here instead of the one-element array
        // holding s1_2.b.
        return com.google.android.gms.common.api.internal.d_2.a().c(false).d(this.fromAccessToken ? null : new b8.d_2[]{com.google.android.gms.internal.firebase_auth.s1_2.b}).b(
            (client, taskSource) -> {
                // A fresh AuthResultListener bound to this run's taskSource is stored before
                // either service call is made.
                this.resultListener = new AuthResultListener(this, taskSource);
                if (this.fromAccessToken) {
                    ((FirebaseAuthClient) client).getService().reloadUser(request.S(), callbacks);
                    return;
                }
                ((FirebaseAuthClient) client).getService().linkWithCredential(request, callbacks);
            }
        ).a();
    }

    @Override
    public final void handleResponse() {
        pa.c0_2 firebaseUser = UserConverter.toUser(response, requestId);
        // the reauthenticated account must be the one already signed in
        if (!currentUser.Y().equalsIgnoreCase(firebaseUser.Y())) {
            // On a mismatch the task fails with status code 17024, and neither the callback nor
            // setResult runs.
            setError(new Status(17024));
            return;
        }
        ((pa.b_2) callback).b(this.taskId, firebaseUser);
        setResult(new pa.w_2(firebaseUser));
    }
}
