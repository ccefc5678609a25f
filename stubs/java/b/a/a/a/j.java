// Stand-in for Play Billing's SkuDetailsResponseListener (shrunk name j).
package b.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface j {
    void a(g_2 result, List<SkuDetails> details);
}
