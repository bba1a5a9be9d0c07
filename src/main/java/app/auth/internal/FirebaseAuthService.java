/*
 * Declares the remote auth operations a client can invoke. Every method returns void and takes a
 * FirebaseAuthCallbacks last, so outcomes come back through that object's callbacks instead of a
 * return value. The reauthentication tasks reach this interface through
 * FirebaseAuthClient.getService() and choose one of two methods depending on their fromAccessToken
 * flag. Most methods take a prebuilt request object; a few take plain strings or a credential.
 */
package app.auth.internal;

import android.os.IInterface;

import com.google.android.gms.internal.firebase_auth.a1_2;
import com.google.android.gms.internal.firebase_auth.c1_2;
import com.google.android.gms.internal.firebase_auth.e1_2;
import com.google.android.gms.internal.firebase_auth.h1_2;
import com.google.android.gms.internal.firebase_auth.j1_2;
import com.google.android.gms.internal.firebase_auth.j2_2;
import com.google.android.gms.internal.firebase_auth.l1_2;
import com.google.android.gms.internal.firebase_auth.m0_2;
import com.google.android.gms.internal.firebase_auth.n1_2;
import com.google.android.gms.internal.firebase_auth.n2_2;
import com.google.android.gms.internal.firebase_auth.o0_2;
import com.google.android.gms.internal.firebase_auth.p1_2;
import com.google.android.gms.internal.firebase_auth.q0_2;
import com.google.android.gms.internal.firebase_auth.s0_2;
import com.google.android.gms.internal.firebase_auth.u0_2;
import com.google.android.gms.internal.firebase_auth.w0_2;
import com.google.android.gms.internal.firebase_auth.y0_2;
import com.google.firebase.auth.b_2;
import com.google.firebase.auth.k_2;

import na.a_2;
import na.j_2;

public interface FirebaseAuthService extends IInterface {
    void signUpWithEmail(String str, String str2, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void getAccountInfo(j2_2 accountInfoRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void verifyPhoneNumber(String str, j_2 phoneRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void deleteAccount(a1_2 deleteRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void enrollMfa(o0_2 enrollRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void fetchProvidersForEmail(p1_2 providersRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void getRecaptchaConfig(n1_2 recaptchaRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void changePassword(String str, n2_2 authRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    /**
     * Default path of ReauthenticateWithEmailPasswordTask, which passes its whole j1_2 request,
     * built from an email, a password and a third string.
     */
    void reauthenticate(j1_2 emailPasswordRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void updateEmailLink(String str, a_2 actionCodeSettings, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void sendPasswordResetEmail(e1_2 resetRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void sendSignInLink(y0_2 signInLinkRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    /**
     * ReauthenticateWithEmailPasswordTask calls this instead of reauthenticate when
     * fromAccessToken is set, passing request.S() and request.T() as the two strings.
     */
    void updateProfileInfo(String str, String str2, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void sendSignInLinkToEmail(s0_2 signInLinkRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void fetchAccessToken(FirebaseAuthCallbacks firebaseAuthCallbacks);

    void fetchSignInLinkType(String str, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void signInAnonymously(w0_2 anonymousRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    /**
     * ReauthenticateWithCredentialTask calls this with request.S() when fromAccessToken is set,
     * instead of linkWithCredential.
     */
    void reloadUser(n2_2 authRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void verifyPhoneCode(String str, String str2, String str3, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void verifyPhone(String str, k_2 phoneCredential, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void signInWithAssertion(m0_2 assertionRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void signInWithIdp(c1_2 idpRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void signInWithMultiFactor(k_2 phoneCredential, FirebaseAuthCallbacks firebaseAuthCallbacks);

    /**
     * Default path of ReauthenticateWithCredentialTask, which sends the h1_2 request it built from
     * the converted credential.
     */
    void linkWithCredential(h1_2 credentialRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void signInWithPlayGames(q0_2 playGamesRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void revokeToken(String str, FirebaseAuthCallbacks firebaseAuthCallbacks);

    /**
     * Default path of ReauthenticateWithEmailLinkTask; its l1_2 request wraps the email-link
     * credential given to the task.
     */
    void signInWithEmailLinkCredential(l1_2 emailLinkRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    /**
     * ReauthenticateWithEmailLinkTask uses this when fromAccessToken is set and passes the value
     * unwrapped with request.S().
     */
    void signInWithEmailLink(b_2 emailAuthCredential, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void signInWithRecaptcha(u0_2 recaptchaSignInRequest, FirebaseAuthCallbacks firebaseAuthCallbacks);

    void sendEmailVerification(String str, FirebaseAuthCallbacks firebaseAuthCallbacks);
}
