/*
 * Reauthenticates the signed-in user with an email-link credential, wrapped in an l1_2 request
 * when the task is built. buildApiCall sends either the whole request or the credential unwrapped
 * with request.S(), depending on fromAccessToken. handleResponse converts the reply with
 * UserConverter and accepts it only when the returned account matches currentUser, ignoring letter
 * case.
 */
package app.auth.internal;

import com.google.android.gms.common.api.Status;

final class ReauthenticateWithEmailLinkTask extends AuthOperationTask {
    private final com.google.android.gms.internal.firebase_auth.l1_2 request;

    public ReauthenticateWithEmailLinkTask(com.google.firebase.auth.b_2 emailAuthCredential) {
        super(2);
        e8.q_2.l(emailAuthCredential, "credential cannot be null or empty");
        this.request = new com.google.android.gms.internal.firebase_auth.l1_2(emailAuthCredential);
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithEmailLinkWithData";
    }

    @Override
    public final com.google.android.gms.common.api.internal.d_2 buildApiCall() {
        // The required-feature array holding s1_2.b is replaced by null when fromAccessToken is
        // set.
        return com.google.android.gms.common.api.internal.d_2.a().c(false).d(this.fromAccessToken ? null : new b8.d_2[]{com.google.android.gms.internal.firebase_auth.s1_2.b}).b(
            (client, taskSource) -> {
                // The listener is replaced on every run of this lambda, so each attempt reports to
                // its own taskSource.
                this.resultListener = new AuthResultListener(this, taskSource);
                if (this.fromAccessToken) {
                    ((FirebaseAuthClient) client).getService().signInWithEmailLink(request.S(), callbacks);
                    return;
                }
                ((FirebaseAuthClient) client).getService().signInWithEmailLinkCredential(request, callbacks);
            }
        ).a();
    }

    @Override
    public final void handleResponse() {
        pa.c0_2 firebaseUser = UserConverter.toUser(response, requestId);
        // the reauthenticated account must be the one already signed in
        if (!currentUser.Y().equalsIgnoreCase(firebaseUser.Y())) {
            // A different account fails the task with status 17024 before any result is published.
            setError(new Status(17024));
            return;
        }
        ((pa.b_2) callback).b(this.taskId, firebaseUser);
        setResult(new pa.w_2(firebaseUser));
    }
}
