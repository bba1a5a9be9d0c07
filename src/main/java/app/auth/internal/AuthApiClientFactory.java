/*
 * Factory that FirebaseAuthApi registers for the auth API; each call wraps the supplied context,
 * looper, settings and listeners in a new InternalAuthClient.
 */
package app.auth.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a_2.a_3;
import com.google.android.gms.common.api.a_2.f_2;
import com.google.android.gms.common.api.c_2.b_2;
import com.google.android.gms.common.api.c_2.c_3;

import e8.d_2;

final class AuthApiClientFactory extends a_3 {
    /**
     * clientOptions is cast to ApiKeyOptions, so any other options type throws ClassCastException
     * here.
     */
    @Override
    public final f_2 c(
            Context context,
            Looper looper,
            d_2 clientSettings,
            Object clientOptions,
            b_2 connectedListener,
            c_3 failedListener) {
        return new InternalAuthClient(context, looper, clientSettings, (ApiKeyOptions) clientOptions, connectedListener, failedListener);
    }
}
