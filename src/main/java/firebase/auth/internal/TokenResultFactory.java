/*
 * Pairs a token string with claims from TokenClaimsParser in an na.g_2 result.
 */
package firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth.zzbl;

import java.util.Collections;
import java.util.Map;

/**
 * Creates GetTokenResult result objects.
 *
 */
public abstract class TokenResultFactory {

    private static final h8.a_2 logger = new h8.a_2("GetTokenResultFactory");

    /**
     * Returns a GetTokenResult object.
     *
     * @param token           An ID token string.
     */
    public static na.g_2 parseTokenResult(String token) {
        Map claims;
        try {
            // A zzbl failure is logged and replaced by the immutable empty map, so callers still
            // get a result; other exceptions propagate.
            claims = TokenClaimsParser.parseClaims(token);
        } catch (zzbl e) {
            logger.b("Error parsing token claims", e, new Object[0]);
            claims = Collections.EMPTY_MAP;
        }

        na.g_2 tokenResult = new na.g_2(token, claims);
        return tokenResult;
    }
}
