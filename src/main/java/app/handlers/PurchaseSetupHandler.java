/*
 * Reacts to the g_2 result passed to a for PayActivity. On code 0, it queries subscription details
 * for the activity's selectedSku with a BuyFlowLauncher as listener, so the purchase flow starts
 * once details arrive. It then queries existing subscription purchases, waiting up to 5000 ms, and
 * walks them comparing each productId with selectedSku. Any other code shows the result's message
 * in a toast.
 */
package app.handlers;

import android.text.TextUtils;
import android.widget.Toast;

import b.a.a.a.d_2;
import b.a.a.a.e_2;
import b.a.a.a.g_2;
import b.a.a.a.l;
import b.a.a.a.n;
import b.a.a.a.s;
import b.a.a.a.u;
import b.a.a.a.x;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zza;

import howto.getcall.history.Activity.PayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PurchaseSetupHandler implements e_2 {
    public final PayActivity activity;

    public PurchaseSetupHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 resultCode) {
        if (resultCode.a == 0) {
            // Query the subscription details for the selected SKU.
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add(activity.selectedSku);
            ArrayList<String> skus = new ArrayList<>(skuList);
            BuyFlowLauncher detailsListener = new BuyFlowLauncher(activity);
            // When client.a() is false, the launcher receives s.l with a null list, and
            // BuyFlowLauncher.a returns at once on a null list.
            d_2 detailsClient = (d_2) activity.billingClient;
            if (!detailsClient.a()) {
                detailsListener.a(s.l, null);
            } else if (TextUtils.isEmpty("subs")) {
                zza.zzb("BillingClient", "Please fix the input params. SKU type can't be empty.");
                detailsListener.a(s.f, null);
            } else {
                ArrayList<u> skuItems = new ArrayList<>();
                // An empty entry throws IllegalArgumentException; for example, a null or empty
                // selectedSku fails here before any query is submitted.
                for (String sku : skus) {
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    skuItems.add(new u(sku));
                }
                // The details query gets a 30000 ms limit and an x wrapping the listener. If
                // client.e returns null, client.b() is sent to the listener, again with a null
                // list.
                if (detailsClient.e(new n(detailsClient, "subs", skuItems, detailsListener), 30000L,
                        new x(detailsListener)) == null) {
                    detailsListener.a(detailsClient.b(), null);
                }
            }

            // The purchases query runs right after the details query is submitted, without waiting
            // for that query's result. A timeout or cancellation yields s.m and any other
            // exception yields s.j, each with a null purchase list.
            d_2 client = (d_2) activity.billingClient;
            Purchase.a_2 updateResult;
            if (!client.a()) {
                updateResult = new Purchase.a_2(s.l, null);
            } else if (TextUtils.isEmpty("subs")) {
                zza.zzb("BillingClient", "Please provide a valid SKU type.");
                updateResult = new Purchase.a_2(s.f, null);
            } else {
                Future runningTask = client.e(
                        new l(client, "subs"),
                        5000L,
                        null
                );
                try {
                    updateResult = (Purchase.a_2) runningTask.get(5000L, TimeUnit.MILLISECONDS);
                } catch (TimeoutException | CancellationException e) {
                    updateResult = new Purchase.a_2(s.m, null);
                } catch (Exception e) {
                    updateResult = new Purchase.a_2(s.j, null);
                }
            }
            // A null or empty purchase list skips the productId comparison.
            if (updateResult != null) {
                List<Purchase> purchases = updateResult.a;
                if (purchases != null && !purchases.isEmpty()) {
                    for (Purchase purchaseItem : purchases) {
                        String purchaseSku = purchaseItem.c.optString("productId");
                        if (purchaseSku.equals(activity.selectedSku)) {
                        }
                    }
                }
            }

        } else {
            // Any non-zero code shows the result's message b as a short toast, and no query is
            // made.
            Toast.makeText(activity, resultCode.b, Toast.LENGTH_SHORT).show();
        }
    }
}
