/*
 * Reports true only when the active network is Wi-Fi or mobile and is connected or connecting.
 * Other types, such as Ethernet, count as offline. The result is also kept in isConnected.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    public Context context;
    public ConnectivityManager connectivityManager;
    public boolean isConnected = false;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        try {
            connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // Resetting on every call keeps an earlier true from leaking into this check.
            isConnected = false; // Initial Value
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnectedOrConnecting())
                    isConnected = true;
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE && activeNetwork.isConnectedOrConnecting())
                    isConnected = true;
            } else
                isConnected = false;


            return isConnected;
        } catch (Exception e) {
            // After the reset, an exception returns false. If the failure happens before the
            // reset, the previous call's value is returned.
            return isConnected;
        }
    }
}
