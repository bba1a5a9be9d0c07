/*
 * Declares the result callbacks of the remote auth interface, one method per kind of outcome: a
 * user response, account or user info, a linked credential, a sent email or phone code, a
 * refreshed token, or a Status. FirebaseAuthCallbacksStub decodes incoming transactions into these
 * calls, and every FirebaseAuthService method takes an instance to report its outcome through.
 */
package app.auth.internal;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.i2_2;
import com.google.android.gms.internal.firebase_auth.r1_2;
import com.google.android.gms.internal.firebase_auth.u1_2;
import com.google.android.gms.internal.firebase_auth.v1_2;
import com.google.android.gms.internal.firebase_auth.x1_2;
import com.google.android.gms.internal.firebase_auth.z1_2;
import com.google.firebase.auth.k_2;

public interface FirebaseAuthCallbacks extends IInterface {
    void onAuthCompleted();

    void onCreateAuthUser(z1_2 authUserResponse);

    void onDeleteAccount();

    void onDone();

    void onEmailSent(String str);

    void onGetAccountInfo(v1_2 accountInfoResponse);

    void onGetUserInfo(i2_2 userInfoResponse);

    void onLinkResult(u1_2 linkResponse);

    void onLinkedCredential(k_2 authCredential);

    void onPhoneCodeSent(String str);

    void onSignInResult(r1_2 signInResponse);

    void onSignInWithUser(z1_2 authUserResponse, x1_2 signInMetadata);

    void onStatus(Status status);

    void onStatusWithCredential(Status status, k_2 authCredential);

    void onTokenRefreshed(String str);
}
