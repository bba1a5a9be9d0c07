/*
 * FirebaseAuth subclass whose only member is a constructor passing the FirebaseApp to the
 * superclass.
 */
package firebase.auth.internal;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Internal class for FirebaseAuth.
 */
public final class ExtendedFirebaseAuth extends FirebaseAuth {

    public ExtendedFirebaseAuth(FirebaseApp firebaseApp) {
        super(firebaseApp);
    }
}
