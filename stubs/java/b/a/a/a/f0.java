// Stand-in for Play Billing's subscription-update buy-intent task (shrunk name f0): no store, so
// the answer is "billing unavailable" and no buy intent.
package b.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class f0 implements Callable<Bundle> {
    public f0(d_2 client, f_2 params, SkuDetails details) {
    }

    @Override
    public Bundle call() {
        return s.unavailable();
    }
}
