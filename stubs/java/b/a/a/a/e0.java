// Stand-in for Play Billing's buy-intent task with extra params (shrunk name e0): no store, so
// the answer is "billing unavailable" and no buy intent.
package b.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class e0 implements Callable<Bundle> {
    public e0(d_2 client, int apiVersion, SkuDetails details, String type, f_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        return s.unavailable();
    }
}
