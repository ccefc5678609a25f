/*
 * Decodes Base64 text to a UTF-8 string. It returns null if the charset conversion throws, while
 * malformed Base64 throws out of Base64.decode, which sits outside the try.
 */
package app.util;

import android.util.Base64;

public abstract class Base64Decoder {
    public static String decode(String encoded) {
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        String text = null;
        try {
            text = new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }
}
