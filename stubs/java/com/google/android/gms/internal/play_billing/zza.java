// Stand-in for Play Billing's internal helper zza: logging, reading a store answer's code and
// message, and the extra-params bundle of a buy intent.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import b.a.a.a.f_2;

public class zza {
    public static void zza(String tag, String message) {
        Log.v(tag, message);
    }

    public static void zzb(String tag, String message) {
        Log.w(tag, message);
    }

    public static int zzd(Bundle bundle, String tag) {
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE");
    }

    public static String zze(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static Bundle zzg(f_2 params, boolean m, boolean q, String version) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", version);
        return bundle;
    }
}
