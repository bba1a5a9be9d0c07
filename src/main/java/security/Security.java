/*
 * Verifies a purchase signature in three steps. verifyPurchase rejects empty input,
 * generatePublicKey turns the Base64 X.509 text into an RSA key, and verify checks the Base64
 * signature over the data with SHA1withRSA. A malformed signature, an invalid key or a failed
 * check returns false after a warning. Only an unreadable key throws, as IOException, and a
 * missing algorithm throws as RuntimeException.
 */
package security;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import app.helpers.Logger;

/**
 * Checks that a purchase's data was signed with the private key that matches the app's public key
 * (the Base64 X.509 key the billing key parts join into). Anything missing or malformed fails the
 * check.
 */
public abstract class Security {

    /**
     * Names the KeyFactory that parses the decoded key bytes; bytes that are not an RSA public key
     * make generatePublicKey throw.
     */
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    /**
     * An RSA signature over the SHA-1 digest of the data; the signer must have used the same
     * scheme.
     */
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * @throws IOException when the public key cannot be read as an RSA key
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // TextUtils.isEmpty is true for null as well as for an empty string, so null arguments
        // return false here instead of failing later.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Logger.logWarning("Security, purchase verification failed: missing data.");
            return false;
        }
        PublicKey key = generatePublicKey(base64PublicKey);
        return verify(key, signedData, signature);
    }

    private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            // Base64.decode throws IllegalArgumentException on bad input, which is turned into an
            // IOException below.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // Every Android runtime has RSA.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }

    private static boolean verify(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            // Decoded before any Signature work, so undecodable text is logged as such and returns
            // false.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Logger.logWarning("Security, Base64 decoding of the signature failed.");
            return false;
        }
        try {
            Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
            signatureAlgorithm.initVerify(publicKey);
            // getBytes() uses the platform's default charset, so the bytes checked are the data in
            // that encoding.
            signatureAlgorithm.update(signedData.getBytes());
            if (!signatureAlgorithm.verify(signatureBytes)) {
                Logger.logWarning("Security, signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Logger.logWarning("Security, invalid key.");
        } catch (SignatureException e) {
            Logger.logWarning("Security, signature exception.");
        }
        // Reached after an InvalidKeyException or a SignatureException, which are logged and count
        // as a failed check.
        return false;
    }
}
