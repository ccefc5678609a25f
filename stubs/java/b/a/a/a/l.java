// Stand-in for Play Billing's purchases query (shrunk name l): no store, so "billing
// unavailable" and no purchases.
package b.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.concurrent.Callable;

public class l implements Callable<Purchase.a_2> {
    public l(d_2 client, String type) {
    }

    @Override
    public Purchase.a_2 call() {
        return new Purchase.a_2(s.c, null);
    }
}
