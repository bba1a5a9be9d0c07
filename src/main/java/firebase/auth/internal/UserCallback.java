/*
 * Callback receiving a z1_2 record together with an na.e_2 user.
 */
package firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth.z1_2;

public interface UserCallback {
    void onComplete(z1_2 userRecord, na.e_2 user);
}
