// Stand-in for Play Billing's Purchase: its JSON in c. No store here ever makes one.
package com.android.billingclient.api;

import b.a.a.a.g_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject c;

    /**
     * Takes only the JSON, while Play Billing's Purchase constructor also takes the purchase
     * signature.
     */
    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }

    // Stand-in for Purchase.PurchasesResult (shrunk name a_2): the purchases found, in a.
    public static class a_2 {
        public final List<Purchase> a;

        public a_2(g_2 result, List<Purchase> a) {
            this.a = a;
        }
    }
}
