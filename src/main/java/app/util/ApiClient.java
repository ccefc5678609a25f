/*
 * Sends key/value pairs as an encrypted form POST and returns the response body, but only when no
 * VPN is detected. postData builds a JSON object from parallel key and value lists, then encrypts
 * it with secretKey. It also encrypts secretKey with randomSixStr and wraps both results in a JSON
 * envelope, sent as the single form field "anro". requestBuilder is replaced on every call.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ApiClient {
    public Context context;
    public Request.Builder requestBuilder;

    public ApiClient(Context context) {
        this.context = context;
    }

    public final String buildJson(String encryptedKey, String encryptedData) {
        JSONObject json = new JSONObject();
        try {
            // Trimming matters because Base64.DEFAULT output ends with a line break. Line breaks
            // inside long values remain.
            json.put("nnp", encryptedKey.trim());
            json.put("ddp", "" + encryptedData.trim());
        } catch (Exception e) {
        }

        return json.toString().trim();
    }

    public final boolean isVpnConnected() {
        int sdk = Build.VERSION.SDK_INT;
        try {
            List<NetworkInfo> networkInfoList = new ArrayList<>();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // On Lollipop and later, every network from getAllNetworks that is connected or
            // connecting is collected. Older versions use getAllNetworkInfo instead.
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = cm.getAllNetworks();
                for (Network n : networks) {
                    NetworkInfo nInfo = cm.getNetworkInfo(n);
                    if (nInfo.isConnectedOrConnecting()) {
                        networkInfoList.add(nInfo);
                    }
                }
            } else {
                NetworkInfo[] networks = cm.getAllNetworkInfo();
                for (NetworkInfo n : networks) {
                    if (n.isConnectedOrConnecting()) {
                        networkInfoList.add(n);
                    }
                }
            }
            // Newer versions report a VPN if any collected network has TYPE_VPN. Older versions
            // look for an up interface named "tun0". Any exception makes the method return false.
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                boolean isVpn = false;
                for (NetworkInfo info : networkInfoList) {
                    isVpn |= (info.getType() == ConnectivityManager.TYPE_VPN);
                }
                return isVpn;
            } else {
                List<String> networkList = new ArrayList<>();
                try {
                    List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                    for (NetworkInterface networkInterface : interfaces) {
                        if (networkInterface.isUp()) {
                            networkList.add(networkInterface.getName());
                        }
                    }
                } catch (Exception ex) {
                }
                return networkList.contains("tun0");
            }
        } catch (Exception e) {
        }
        return false;
    }

    public String postData(String baseUrl, ArrayList<String> keys, ArrayList<String> values, String secretKey, String randomSixStr) {
        try {
            // When a VPN is detected, the method returns null without sending anything, the same
            // result as a failed request.
            if (!isVpnConnected()) {
                FormBody.Builder formBody = new FormBody.Builder();
                // encrypt the secret key with the random key
                String encryptedSecretKey = AesEncryptor.encrypt(secretKey, randomSixStr);

                // make json object from the key and value list

                JSONObject jsonObject = new JSONObject();

                // Keys and values are paired by index, and a duplicate key overwrites the earlier
                // value. If values is shorter, the index error is caught and those keys are simply
                // left out.
                for (int i = 0; i < keys.size(); i++) {
                    try {
                        jsonObject.put(keys.get(i), values.get(i));
                    } catch (Exception e) {
                    }
                }
                formBody.add("anro", buildJson(encryptedSecretKey, AesEncryptor.encrypt(jsonObject.toString(), secretKey)));
                // Only spaces are escaped, so "a b" becomes "a%20b".
                String url = baseUrl.replace(" ", "%20");
                FormBody requestBody = formBody.build();
                requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requestBuilder.post(requestBody);
                Request request = requestBuilder.build();
                // one-minute timeouts
                OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES)
                        .build();
                // The call runs synchronously through the Firebase Performance wrapper. On the
                // main thread Android throws, and the catch below turns that into null.
                Response response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request));
                // A successful status returns the body text. Any other status closes the response
                // and returns null, as do exceptions.
                if (response.isSuccessful()) {
                    return response.body().string();
                } else {
                    response.close();
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
