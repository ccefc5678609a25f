// Stand-in for Play Billing's table of BillingResults (shrunk name s), with the library's
// response codes. The bundle is what every store call gets here, where there is no store.
package b.a.a.a;

import android.os.Bundle;

/**
 * Each result is built once and shared, and g_2's fields are public, so changing one changes it
 * for every holder; unavailable copies c's code and message into a Bundle.
 */
public class s {
    public static final g_2 b = result(-2, "Client does not support acknowledging purchases.");
    public static final g_2 c = result(3, "Billing service unavailable on device.");
    public static final g_2 d = result(5, "Client is already in the process of connecting to billing service.");
    public static final g_2 f = result(5, "SKU type can't be empty.");
    public static final g_2 g = result(-2, "Client does not support extra params.");
    public static final g_2 h = result(-2, "Client does not support offer tokens.");
    public static final g_2 i = result(5, "Invalid purchase token.");
    public static final g_2 j = result(6, "An internal error occurred.");
    public static final g_2 k = result(0, "");
    public static final g_2 l = result(-1, "Service connection is disconnected.");
    public static final g_2 m = result(-3, "Timeout communicating with service.");
    public static final g_2 n = result(-2, "Client does not support subscriptions.");
    public static final g_2 o = result(-2, "Client does not support subscriptions update.");
    public static final g_2 p = result(-2, "Client does not support multi-item purchases.");

    private static g_2 result(int code, String message) {
        g_2 result = new g_2();
        result.a = code;
        result.b = message;
        return result;
    }

    static Bundle unavailable() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", c.a);
        bundle.putString("DEBUG_MESSAGE", c.b);
        return bundle;
    }
}
