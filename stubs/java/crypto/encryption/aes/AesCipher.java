// Stand-in for the AES decoder of the splash's hidden server address. It decodes nothing:
// the house rule forbids revealing the hidden address, so decrypt always throws.
package crypto.encryption.aes;

import java.security.GeneralSecurityException;

public class AesCipher {
    public AesCipher(CipherParams params, Object unused) {
    }

    public String decrypt(String data) throws GeneralSecurityException {
        throw new GeneralSecurityException("stand-in: nothing is decoded");
    }
}
