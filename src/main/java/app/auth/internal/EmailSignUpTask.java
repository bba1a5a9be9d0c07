/*
 * Auth operation that packs an email, an na.a_2 action and a string into an a1_2 request and sends
 * it remotely through one of two service calls, chosen by useAlternateCall.
 */
package app.auth.internal;

import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.internal.firebase_auth.a1_2;

import e8.q_2;
import na.a_2;

final class EmailSignUpTask extends AuthOperation {
    private final a1_2 signUpRequest;
    private final String operationName;

    /**
     * str goes into the a1_2 request next to the email and action; str3 becomes the operation
     * name.
     */
    public EmailSignUpTask(String email, a_2 action, String str, String str3) {
        super(4);
        q_2.h(email, "email cannot be null or empty");
        this.signUpRequest = new a1_2(email, action, str);
        this.operationName = str3;
    }

    @Override // app.auth.internal.AuthTask
    public final String getOperationName() {
        return operationName;
    }

    /**
     * A null feature array is passed when useAlternateCall is set, otherwise a one-element array
     * holding s1_2.b; the lambda forwards the client and task source to callRemote.
     */
    @Override // app.auth.internal.AuthOperation
    public final d_2 buildTaskApiCall() {
        return d_2.a().c(false).d(this.useAlternateCall ? null : new b8.d_2[]{com.google.android.gms.internal.firebase_auth.s1_2.b})
                .b((client, taskSource) -> callRemote((DatabaseOwner) client, (h9.i_2) taskSource)).a();
    }

    /**
     * Always completes with a null result.
     */
    @Override // app.auth.internal.AuthOperation
    public final void runTask() {
        setResult(null);
    }

    final void callRemote(DatabaseOwner databaseOwner, h9.i_2 taskSource) {
        // resultHolder is replaced before the service call so it refers to this call's taskSource.
        resultHolder = new ResultHolder(this, taskSource);
        if (useAlternateCall) {
            databaseOwner.getService().verifyPhone(signUpRequest.S(), signUpRequest.T(), authCallbacks);
        } else {
            databaseOwner.getService().signInWithIdp(signUpRequest, authCallbacks);
        }
    }
}
