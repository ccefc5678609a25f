package app.util;

import android.content.SharedPreferences;

public abstract class DialStringHelper {
    public static StringBuilder startBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder joinBuilder(String s1, String s2) {
        return startBuilder(s1).append(s2);
    }

    public static String concat(StringBuilder sb, String s1, String s2) {
        return sb.append(s1).append(s2).toString();
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
