package app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesEncryptor {
    public static String encrypt(String str, String str2) {
        byte[] bArr = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(str2.getBytes(), "AES/CBC/PKCS5Padding".split("/")[0]);
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            instance.init(1, keySpec, new IvParameterSpec(str2.getBytes()));
            bArr = instance.doFinal(str.getBytes());
        } catch (Exception e) {
        }
        return Base64.encodeToString(bArr, 0);
    }
}
