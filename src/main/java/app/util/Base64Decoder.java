package app.util;

import android.util.Base64;

public abstract class Base64Decoder {
    public static String decode(String s) {
        byte[] decode = Base64.decode(s, 0);
        String str = null;
        try {
            str = new String(decode, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
