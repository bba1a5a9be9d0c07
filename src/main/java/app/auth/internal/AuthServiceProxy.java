/*
 * Client-side Binder proxy for the remote auth service: each FirebaseAuthService method starts
 * from the Parcel returned by z0(), appends its arguments in a fixed order, and hands a numeric
 * code with that Parcel to C0. Every method is void and appends a FirebaseAuthCallbacks last, the
 * only channel the signatures leave for results. Parcel data is read back in the order it was
 * written, so each method's write order and code must stay in step with the service
 * implementation; a mismatch still compiles but corrupts the call.
 */
package app.auth.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.firebase_auth.a1_2;
import com.google.android.gms.internal.firebase_auth.c1_2;
import com.google.android.gms.internal.firebase_auth.e1_2;
import com.google.android.gms.internal.firebase_auth.f1_2;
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
import com.google.android.gms.internal.firebase_auth.z_2;
import com.google.firebase.auth.b_2;
import com.google.firebase.auth.k_2;

import na.a_2;
import na.j_2;

public final class AuthServiceProxy extends z_2 implements FirebaseAuthService {
    /**
     * Passes the binder together with the interface descriptor string to z_2; Binder services
     * identify the interface by this exact string, so it must not be edited.
     */
    AuthServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.firebase.auth.api.internal.IFirebaseAuthService");
    }

    /**
     * Writes the string before the n2_2 request; reloadUser sends the same request type without a
     * string under code 3, so the two are not interchangeable.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void changePassword(String str, n2_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        parcel.writeString(str);
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(12, parcel);
    }

    /**
     * Sends an n1_2 request, the type ReauthenticatePhoneTask builds and dispatches through this
     * method when useAlternateCall is off.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void deleteAccount(n1_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(123, parcel);
    }

    /**
     * Nothing precedes the q0_2 request here; code 101 alone tells this call apart from other
     * request-only methods.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void enrollMfa(q0_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(101, parcel);
    }

    /**
     * The only method with no data ahead of the callbacks, sent under code 16.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void fetchAccessToken(FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(16, parcel);
    }

    /**
     * Carries the s0_2 request alone ahead of the callbacks, code 109.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void fetchProvidersForEmail(s0_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(109, parcel);
    }

    /**
     * Sends a plain string instead of a request object, written ahead of the callbacks under code
     * 9.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void fetchSignInLinkType(String str, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        parcel.writeString(str);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(9, parcel);
    }

    /**
     * Carries the j2_2 request alone ahead of the callbacks, code 22.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void getAccountInfo(j2_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(22, parcel);
    }

    /**
     * Carries the m0_2 request alone ahead of the callbacks, code 119.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void getRecaptchaConfig(m0_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(119, parcel);
    }

    /**
     * Carries the h1_2 request alone ahead of the callbacks, code 103.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void linkWithCredential(h1_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(103, parcel);
    }

    /**
     * Carries the j1_2 request alone ahead of the callbacks, code 108.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void reauthenticate(j1_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(108, parcel);
    }

    /**
     * Same n2_2 type as changePassword but with no leading string and code 3.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void reloadUser(n2_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(3, parcel);
    }

    /**
     * Single string plus callbacks under code 19; sendEmailVerification and fetchSignInLinkType
     * share this layout, so only the code tells them apart.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void revokeToken(String str, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        parcel.writeString(str);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(19, parcel);
    }

    /**
     * Same layout as revokeToken, code 1.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void sendEmailVerification(String str, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        parcel.writeString(str);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(1, parcel);
    }

    /**
     * Carries the e1_2 request alone ahead of the callbacks, code 116.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void sendPasswordResetEmail(e1_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(116, parcel);
    }

    /**
     * Carries the p1_2 request alone ahead of the callbacks, code 104.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void sendEmailActionCode(p1_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(104, parcel);
    }

    /**
     * Writes a k_2 credential with code 23; ReauthenticatePhoneTask calls it with the value S()
     * returns from its n1_2 request.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void sendSignInLinkToEmail(k_2 credential, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, credential);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(23, parcel);
    }

    /**
     * Carries the o0_2 request alone ahead of the callbacks, code 107.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void signInAnonymously(o0_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(107, parcel);
    }

    /**
     * Carries the w0_2 request alone ahead of the callbacks, code 112.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void signInWithAssertion(w0_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(112, parcel);
    }

    /**
     * Carries a com.google.firebase.auth.b_2 request ahead of the callbacks, code 29.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void signInWithEmailLink(b_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(29, parcel);
    }

    /**
     * Carries the l1_2 request alone ahead of the callbacks, code 129.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void signInWithEmailLinkCredential(l1_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(129, parcel);
    }

    /**
     * Takes an a1_2 request; EmailSignUpTask sends its whole request here when useAlternateCall is
     * off.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void signInWithIdp(a1_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(128, parcel);
    }

    /**
     * Carries the c1_2 request alone ahead of the callbacks, code 122.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void signInWithMultiFactor(c1_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(122, parcel);
    }

    /**
     * Carries the y0_2 request alone ahead of the callbacks, code 124.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void signInWithPlayGames(y0_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(124, parcel);
    }

    /**
     * Carries the u0_2 request alone ahead of the callbacks, code 111.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void signInWithRecaptcha(u0_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(111, parcel);
    }

    /**
     * Two strings go out in str, str2 order under code 7; swapping the arguments at a call site
     * compiles but sends them reversed.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void signUpWithEmail(String str, String str2, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        parcel.writeString(str);
        parcel.writeString(str2);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(7, parcel);
    }

    /**
     * Leading string then a k_2 credential, code 24; sendSignInLinkToEmail takes the same
     * credential type without the string under code 23.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void updateEmailLink(String str, k_2 credential, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        parcel.writeString(str);
        f1_2.c(parcel, credential);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(24, parcel);
    }

    /**
     * Identical layout to signUpWithEmail, so code 8 is the only difference on the wire.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void updateProfileInfo(String str, String str2, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        parcel.writeString(str);
        parcel.writeString(str2);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(8, parcel);
    }

    /**
     * String then a_2 settings, code 28; EmailSignUpTask supplies both from S() and T() of its
     * a1_2 request.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void verifyPhone(String str, a_2 settings, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        parcel.writeString(str);
        f1_2.c(parcel, settings);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(28, parcel);
    }

    /**
     * Three strings in str, str2, str3 order under code 11; their order is enforced by nothing but
     * this method.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void verifyPhoneCode(String str, String str2, String str3, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        parcel.writeString(str);
        parcel.writeString(str2);
        parcel.writeString(str3);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(11, parcel);
    }

    /**
     * String then j_2 request, code 4.
     */
    @Override // app.auth.internal.FirebaseAuthService
    public final void verifyPhoneNumber(String str, j_2 request, FirebaseAuthCallbacks firebaseAuthCallbacks) {
        Parcel parcel = z0();
        parcel.writeString(str);
        f1_2.c(parcel, request);
        f1_2.b(parcel, firebaseAuthCallbacks);
        C0(4, parcel);
    }
}
