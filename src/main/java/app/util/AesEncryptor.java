/*
 * Encrypts a string with AES/CBC/PKCS5Padding and returns the ciphertext Base64-encoded. The key's
 * bytes serve as both the AES key and the IV.
 */
package app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesEncryptor {
    public static String encrypt(String plainText, String key) {
        byte[] encrypted = null;
        try {
            // The split takes "AES" from the transformation string as the key algorithm name.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES/CBC/PKCS5Padding".split("/")[0]);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(key.getBytes()));
            // If any step throws, encrypted stays null when it reaches the Base64 call.
            encrypted = cipher.doFinal(plainText.getBytes());
        } catch (Exception e) {
        }
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
