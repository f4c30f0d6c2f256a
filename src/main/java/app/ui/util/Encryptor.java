/*
 * Encrypts a string with AES under a fixed key built into the class and returns the ciphertext as
 * Base64 text. Any failure is logged and turned into a null return rather than an exception.
 */
package app.ui.util;

import android.util.Base64;

import androidx.annotation.Nullable;

import app.core.Logger;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {
    private static final String ALGORITHM = "AES";
    /**
     * Its UTF-8 bytes are used directly as the AES key, so the byte length decides the key size;
     * the cipher rejects lengths other than 16, 24 or 32 bytes.
     */
    private static final String SHARED_ENCRYPTION_KEY = "REPLACE_WITH_32_BYTE_SHARED_KEY_"; //32bytes/256bit

    /**
     * Returns null if the text or key cannot be encoded or if any cipher step fails.
     */
    @Nullable
    public static String encrypt(String valueToEncrypt) {
        byte[] valueToEncryptBytes;
        byte[] keyBytes;

        try {
            valueToEncryptBytes = valueToEncrypt.getBytes("UTF-8");
            // Throws NullPointerException if valueToEncrypt is null, because the caught exception
            // here is only UnsupportedEncodingException.
            keyBytes = SHARED_ENCRYPTION_KEY.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logHandled(e);
            return null;
        }

        try {
            SecretKey key = new SecretKeySpec(keyBytes, ALGORITHM);
            // Note: ECB is essentially always a bad idea.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            // PKCS5 padding pads the data to whole 16-byte blocks, so a 5-byte input gives 16
            // bytes of ciphertext and a 16-byte input gives 32.
            byte[] encryptedBytes = cipher.doFinal(valueToEncryptBytes);
            // With Base64.DEFAULT the output is wrapped at 76 characters and ends with a newline,
            // and receivers must accept that.
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (Exception e) {
            Logger.logHandled(e);
            return null;
        }
    }
}
