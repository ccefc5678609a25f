/*
 * Static helpers for building strings with StringBuilder and for storing one string preference.
 */
package app.util;

import android.content.SharedPreferences;

public abstract class DialStringHelper {
    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder joinBuilder(String first, String second) {
        return startBuilder(first).append(second);
    }

    public static String concat(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        // commit writes to disk before returning, on the calling thread; its boolean result is not
        // passed back.
        prefs.edit().putString(key, value).commit();
    }
}
