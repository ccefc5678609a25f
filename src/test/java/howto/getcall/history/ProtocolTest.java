/*
 * Checks the request pipeline and its helpers. ApiClient posts an encrypted body to the backend at
 * backendUrl(), which decrypts it and answers in JSON. The MD5, AES, Base64 and random-secret
 * helpers are each compared against the platform or the standard they follow. NetworkChecker is
 * checked against connectivity states set on the shadow ConnectivityManager.
 */
package howto.getcall.history;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.AdManager;
import app.util.AesEncryptor;
import app.util.ApiClient;
import app.util.Base64Decoder;
import app.util.NetworkChecker;
import app.util.RandomStringGenerator;
import base64.Base64Encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProtocolTest extends AppTest {

    String countries(String key, String secret) throws Exception {
        // The key is sent only as its MD5 hex, under the field "same". The secret and the fixed
        // 16-character string go to postData as well, and its raw string answer is returned.
        return new ApiClient(app()).postData(backendUrl() + "country.php", new ArrayList<>(Arrays.asList("same")),
                new ArrayList<>(Arrays.asList(new AdManager(app()).hash(key))), secret, "tghvnfbejkwioldr");
    }

    @Test
    public void requestIsDecryptedAndCheckedByTheServer() throws Exception {
        JSONObject answer = new JSONObject(countries("allcountrylist", new RandomStringGenerator().generate(app())));
        assertEquals("True", answer.getString("Success"));
        assertEquals(3, answer.getJSONArray("data").length());
        assertEquals("India", answer.getJSONArray("data").getJSONObject(0).getString("country_name"));
        // The allbnklist key hash makes this endpoint answer Success "False" instead of the
        // country list.
        assertEquals("False", new JSONObject(countries("allbnklist", new RandomStringGenerator().generate(app()))).getString("Success"));
        // A secret shorter than 16 characters makes postData return null rather than a JSON
        // answer.
        assertNull(countries("allcountrylist", "short"));
    }

    @Test
    public void md5HexKeepsLeadingZeros() {
        // MD5 of "abc" is the standard test vector. Its second byte is 0x01 and must print as
        // "01", so hex formatting that dropped leading zeros would give a shorter string.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", new AdManager(app()).hash("abc"));
    }

    @Test
    public void aesOutputDecryptsBackAndWrapsLines() throws Exception {
        String key = "tghvnfbejkwioldr", text = "{\"same\":\"900150983cd24fb0d6963f7d28e17f72\",\"operator\":\"1\"}x";
        String out = AesEncryptor.encrypt(text, key);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The same key bytes serve as both key and IV, so decrypting with them must return the
        // exact plaintext, trailing "x" included.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(key.getBytes()));
        assertEquals(text, new String(cipher.doFinal(Base64.decode(out, Base64.DEFAULT))));
        // Base64.DEFAULT wraps every 76 characters and ends with a newline, so the first line
        // break sits at index 76.
        assertEquals(76, out.indexOf('\n'));
        assertTrue(out.endsWith("\n"));
    }

    @Test
    public void base64DecodesUtf8() {
        String text = "Größe ₹ 91";
        assertEquals(text, Base64Decoder.decode(Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
    }

    @Test
    public void base64EncoderMatchesThePlatformForEveryFlag() {
        byte[] data = new byte[58];
        // The first three bytes split into the six-bit values 62, 63, 62 and 63, the two
        // characters URL_SAFE replaces. The remaining bytes are i times 73, truncated to a byte.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i < 3 ? new int[]{0xfb, 0xff, 0xbf}[i] : i * 73);
        // Flags 0 to 15 cover every mix of NO_PADDING, NO_WRAP, CRLF and URL_SAFE. Lengths 0 to 3
        // test padding; 57 bytes fill exactly one 76-character line, and 58 spill onto a second.
        for (int flags = 0; flags < 16; flags++) {
            for (int len : new int[]{0, 1, 2, 3, 57, 58}) {
                byte[] in = Arrays.copyOf(data, len);
                byte[] out = Base64Encoder.encode(in, flags);
                assertEquals("flags " + flags + " len " + len, Base64.encodeToString(in, flags),
                        new String(out, 0, out.length, StandardCharsets.US_ASCII));
            }
        }
    }

    @Test
    public void randomSecretHas16AllowedChars() {
        String a = new RandomStringGenerator().generate(app()), b = new RandomStringGenerator().generate(app());
        // Each secret must be sixteen lowercase letters or digits. Two calls must also differ, so
        // a fixed value fails.
        assertTrue(a, a.matches("[a-z0-9]{16}"));
        assertNotEquals(a, b);
    }

    @Test
    public void onlyConnectedWifiOrMobileCounts() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkChecker checker = new NetworkChecker(app());
        // The shadow's default active network counts as available.
        assertTrue(checker.isNetworkAvailable());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(checker.isNetworkAvailable());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(checker.isNetworkAvailable());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        // A connected Ethernet network counts as unavailable, as do a disconnected mobile network
        // and no active network at all.
        assertFalse(checker.isNetworkAvailable());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(checker.isNetworkAvailable());
    }
}
