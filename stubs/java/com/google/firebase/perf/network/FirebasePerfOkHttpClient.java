// Stand-in for Firebase Performance's FirebasePerfOkHttpClient (firebase-perf is not served):
// runs the call with OkHttp, measuring nothing.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    public static Response execute(Call call) throws IOException {
        // Firebase Performance's version also records the request's URL, timing and sizes as a
        // network trace.
        return call.execute();
    }
}
