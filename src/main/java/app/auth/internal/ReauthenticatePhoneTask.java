/*
 * Operation that builds an n1_2 request from a k_2 credential and a string, sends it through
 * deleteAccount or, under useAlternateCall, sendSignInLinkToEmail, and on completion accepts the
 * rebuilt user only if it matches the current user.
 */
package app.auth.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.internal.firebase_auth.n1_2;
import com.google.firebase.auth.k_2;

import e8.q_2;
import firebase.auth.internal.b_2;
import firebase.auth.internal.c0_2;
import firebase.auth.internal.w_2;

final class ReauthenticatePhoneTask extends AuthOperation {
    private final n1_2 phoneCredential;

    public ReauthenticatePhoneTask(k_2 phoneAuthCredential, String str) {
        super(2);
        q_2.l(phoneAuthCredential, "credential cannot be null");
        // The request is built from V(false) on the credential, not from the argument itself.
        k_2 credentialCopy = phoneAuthCredential.V(false);
        this.phoneCredential = new n1_2(credentialCopy, str);
    }

    @Override // app.auth.internal.AuthTask
    public final String getOperationName() {
        return "reauthenticateWithPhoneCredentialWithData";
    }

    @Override // app.auth.internal.AuthOperation
    public final d_2 buildTaskApiCall() {
        // Same feature-array choice as EmailSignUpTask: null under useAlternateCall, otherwise
        // s1_2.b alone.
        return d_2.a().c(false).d(this.useAlternateCall ? null : new b8.d_2[]{com.google.android.gms.internal.firebase_auth.s1_2.b})
                .b((client, taskSource) -> callRemote((DatabaseOwner) client, (h9.i_2) taskSource)).a();
    }

    @Override // app.auth.internal.AuthOperation
    public final void runTask() {
        c0_2 user = VisibilityHelper.createUser(appName, secondaryId);

        // Compares Y() values ignoring case, so "AbC" and "abc" match; on a match the callback
        // receives the credential and user before the result is set.
        if (currentUser.Y().equalsIgnoreCase(user.Y())) {
            ((b_2) userCallback).b(credential, user);
            setResult(new w_2(user));
            return;
        }

        // A mismatch ends the operation as a failure with status code 17024.
        setFailure(new Status(17024));
    }

    final void callRemote(DatabaseOwner databaseOwner, h9.i_2 taskSource) {
        resultHolder = new ResultHolder(this, taskSource);
        if (useAlternateCall) {
            databaseOwner.getService().sendSignInLinkToEmail(phoneCredential.S(), authCallbacks);
        } else {
            databaseOwner.getService().deleteAccount(phoneCredential, authCallbacks);
        }
    }
}
