// Stand-in for Play Billing's buy-intent task (shrunk name k): no store, so the answer is
// "billing unavailable" and no buy intent.
package b.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class k implements Callable<Bundle> {
    public k(d_2 client, SkuDetails details, String type) {
    }

    @Override
    public Bundle call() {
        return s.unavailable();
    }
}
