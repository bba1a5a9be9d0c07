/*
 * Receives numbered transactions and turns each into one FirebaseAuthCallbacks call, so subclasses
 * only implement the callback methods. The superclass is built with an interface descriptor
 * string, and z0 is the single entry point where every incoming code is matched.
 */
package app.auth.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.a_2;
import com.google.android.gms.internal.firebase_auth.f1_2;
import com.google.android.gms.internal.firebase_auth.i2_2;
import com.google.android.gms.internal.firebase_auth.r1_2;
import com.google.android.gms.internal.firebase_auth.u1_2;
import com.google.android.gms.internal.firebase_auth.v1_2;
import com.google.android.gms.internal.firebase_auth.x1_2;
import com.google.android.gms.internal.firebase_auth.z1_2;
import com.google.firebase.auth.k_2;

public abstract class FirebaseAuthCallbacksStub extends a_2 implements FirebaseAuthCallbacks {
    public FirebaseAuthCallbacksStub() {
        super("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
    }

    /**
     * Maps codes 1 to 15 to callbacks, reading arguments from the first parcel; the second parcel
     * and the flags are not used, so nothing is written back. It returns true once a code is
     * handled.
     */
    @Override
    protected final boolean z0(int i, Parcel parcel, Parcel parcel2, int i2) {
        switch (i) {
            case 1:
                onCreateAuthUser((z1_2) f1_2.a(parcel, z1_2.CREATOR));
                break;
            case 2:
                // Both parcelables come from the same parcel in sequence, so this read order must
                // match the order in which they were written.
                onSignInWithUser((z1_2) f1_2.a(parcel, z1_2.CREATOR), (x1_2) f1_2.a(parcel, x1_2.CREATOR));
                break;
            case 3:
                onGetAccountInfo((v1_2) f1_2.a(parcel, v1_2.CREATOR));
                break;
            case 4:
                onGetUserInfo((i2_2) f1_2.a(parcel, i2_2.CREATOR));
                break;
            case 5:
                onStatus((Status) f1_2.a(parcel, Status.CREATOR));
                break;
            case 6:
                onDeleteAccount();
                break;
            case 7:
                onDone();
                break;
            case 8:
                // Strings are read directly with readString, while structured values go through
                // f1_2.a with the matching CREATOR.
                onEmailSent(parcel.readString());
                break;
            case 9:
                onPhoneCodeSent(parcel.readString());
                break;
            case 10:
                onLinkedCredential((k_2) f1_2.a(parcel, k_2.CREATOR));
                break;
            case 11:
                onTokenRefreshed(parcel.readString());
                break;
            case 12:
                // The Status is read first and the credential second; swapping these reads would
                // decode the wrong bytes.
                onStatusWithCredential((Status) f1_2.a(parcel, Status.CREATOR), (k_2) f1_2.a(parcel, k_2.CREATOR));
                break;
            case 13:
                onAuthCompleted();
                break;
            case 14:
                onSignInResult((r1_2) f1_2.a(parcel, r1_2.CREATOR));
                break;
            case 15:
                onLinkResult((u1_2) f1_2.a(parcel, u1_2.CREATOR));
                break;
            // Unknown codes return false without calling any callback.
            default:
                return false;
        }
        return true;
    }
}
