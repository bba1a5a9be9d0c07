/*
 * Final b_2 subclass that passes its context, api, options and settings unchanged to the
 * superclass and adds nothing else.
 */
package app.auth.internal;

import android.content.Context;

public final class FirebaseAuthApiClient extends com.google.android.gms.common.api.b_2 {
    public FirebaseAuthApiClient(Context context, com.google.android.gms.common.api.a_2 api,
            com.google.android.gms.common.api.a_2.d_2 options, d8.m_2 apiSettings) {
        super(context, api, options, apiSettings);
    }
}
