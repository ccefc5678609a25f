// Stand-in for the AES parameters of the splash's address decoder. It keeps no key or salt:
// the house rule forbids revealing the hidden server address, so nothing is decoded with these.
package crypto.encryption.aes;

import java.security.SecureRandom;

import javax.crypto.spec.IvParameterSpec;

public class CipherParams {
    public byte[] iv;
    public String secureRandomAlgorithm = "SHA1PRNG";
    public SecureRandom secureRandom;
    public IvParameterSpec ivParameterSpec;

    public static CipherParams create(String key, String salt, byte[] iv) {
        CipherParams params = new CipherParams();
        params.iv = iv;
        return params;
    }
}
