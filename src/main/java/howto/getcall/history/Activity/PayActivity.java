/*
 * Maps the "plan" extra to a product id in onCreate and, when one is found, builds a d_2 client
 * with this activity and binds it to the Play Store in-app billing service, reporting each setup
 * outcome to a PurchaseSetupHandler. Purchase results arrive through a(), which skips pending
 * purchases, submits an acknowledge for completed unacknowledged ones, then opens ResultActivity.
 * The client's field a is a connection state shared by both paths: setup sets it to 1 while
 * binding, resets it to 0 on failure and refuses to start at 1 or 3, and onDestroy always leaves
 * it at 3 after tearing the connection down.
 */
package howto.getcall.history.Activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.handlers.PayStubListener;
import app.handlers.PurchaseSetupHandler;
import app.util.AdManager;

import b.a.a.a.a0;
import b.a.a.a.a_2;
import b.a.a.a.b0;
import b.a.a.a.c_2;
import b.a.a.a.d_2;
import b.a.a.a.g_2;
import b.a.a.a.i_2;
import b.a.a.a.r;
import b.a.a.a.s;
import b.a.a.a.v;
import b.a.a.a.w;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zza;

import howto.getcall.history.R;

import java.util.List;

import org.json.JSONObject;

public class PayActivity extends AppCompatActivity implements i_2 {
    public static final int SUCCESS_CODE = 0;
    public ImageView backButton;
    /**
     * Stays null when no product id is chosen, which is why onDestroy checks for null before using
     * it.
     */
    public c_2 billingClient;
    public Bundle extras;
    public AdManager phoneInfo;
    /**
     * selectedSku keeps its empty default for "platinum" and for any unrecognised plan, and
     * onCreate treats an empty id as failure.
     */
    public String plan499Id = "mch499", plan1999Id = "mch1999", plan2999Id = "mch2999", selectedSku = "";
    public TextView numberText;

    /**
     * Branches on the result code in billingResult.a: 1 and unknown failures go back, 7 opens
     * ResultActivity, and only 0 with a non-null list reaches the purchase loop. A 0 with a null
     * list matches neither 1 nor 7 and also goes back.
     */
    public void a(g_2 billingResult, @Nullable List<Purchase> list) {
        int i = billingResult.a;
        if (i != 0 || list == null) {
            if (i == 1) { // user canceled
                onBackPressed();
            } else if (i == 7) { // item already owned
                startActivity(new Intent(this, ResultActivity.class));
                finish();
            } else {
                onBackPressed();
            }
        } else {
            // The check below reads purchaseState with a default of 1, so a purchase without the
            // key counts as non-pending; the ternary maps 4 to 2 and anything else to 1. For
            // example, state 4 gives 2, which is not 1, so that purchase is skipped.
            for (Purchase purchase : list) {
                // purchaseState 4 means pending; only completed purchases are handled
                if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) != 1) {
                    purchase.c.optInt("purchaseState", 1);
                    continue;
                } else if (!purchase.c.optBoolean("acknowledged", true)) {
                    // Reached only when acknowledged is false; optBoolean defaults to true, so a
                    // purchase lacking the key skips acknowledging and goes straight to
                    // ResultActivity.
                    JSONObject purchaseJson = purchase.c;
                    String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                    if (purchaseToken != null) {
                        a_2 params1 = new a_2();
                        params1.a = purchaseToken;
                        c_2 billingClient1 = billingClient;
                        PayStubListener listener = new PayStubListener(this);
                        d_2 client = (d_2) billingClient1;
                        // The acknowledge is only submitted when client.a() is true, the token is
                        // non-empty and client.m is set; each failing check picks a different s
                        // result instead.
                        if (!client.a()) {
                            g_2 result = s.l;
                        } else if (TextUtils.isEmpty(params1.a)) {
                            zza.zzb("BillingClient", "Please provide a valid purchase token.");
                            g_2 result = s.i;
                        } else if (!client.m) {
                            g_2 result = s.b;
                        } else if (client.e(new a0(client, params1, listener), 30000L, new b0(listener)) == null) {
                            // Runs when client.e, given an a0 holding the client, params and
                            // PayStubListener plus 30000L and a b0 wrapping the same listener,
                            // returns null.
                            client.b();
                        }
                    } else {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                }
                // Runs for every non-pending purchase without waiting for the acknowledge, so the
                // screen moves on at once.
                startActivity(new Intent(this, ResultActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        extras = getIntent().getExtras();
        phoneInfo = new AdManager(this);
        numberText = (TextView) findViewById(R.id.txtnum);
        numberText.setText(phoneInfo.getEnterNum());
        String planType = extras.getString("plan");
        backButton = (ImageView) findViewById(R.id.Iv_back_save);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Matching ignores case, so "GOLD" selects mch2999 and "Silver" selects mch1999.
        if (planType.equalsIgnoreCase("brozen")) {
            selectedSku = plan499Id;
        } else if (planType.equalsIgnoreCase("silver")) {
            selectedSku = plan1999Id;
        } else if (planType.equalsIgnoreCase("gold")) {
            selectedSku = plan2999Id;
        } else if (planType.equalsIgnoreCase("platinum")) {
            selectedSku = "";
        }
        // Only a non-empty product id starts billing setup; otherwise a long toast is shown and
        // the screen goes back.
        if (!selectedSku.equalsIgnoreCase("")) {
            billingClient = new d_2(null, this, this);
            if (!billingClient.a()) {
                c_2 billingClient = this.billingClient;
                PurchaseSetupHandler setupHandler1 = new PurchaseSetupHandler(this);
                d_2 client = (d_2) billingClient;
                if (client.a()) {
                    zza.zza("BillingClient", "Service connection is valid. No need to re-initialize.");
                    setupHandler1.a(s.k);
                    return;
                }
                // State 1 means a bind is already in progress and 3 is the value onDestroy leaves,
                // so one client never starts a second bind or binds again after teardown.
                int i = client.a;
                if (i == 1) {
                    zza.zzb("BillingClient", "Client is already in the process of connecting to billing service.");
                    setupHandler1.a(s.d);
                    return;
                } else if (i == 3) {
                    zza.zzb("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    setupHandler1.a(s.l);
                    return;
                } else {
                    // Set to 1 before binding so a repeat call sees the bind in progress; every
                    // failure path below resets it to 0.
                    client.a = 1;
                    w wrapper = client.d;
                    v broadcastManager = wrapper.b;
                    Context context = wrapper.a;
                    IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // broadcastManager.b records that the receiver is registered, so a retried
                    // setup on the same client does not register it twice.
                    if (!broadcastManager.b) {
                        context.registerReceiver(broadcastManager.c.b, intentFilter);
                        broadcastManager.b = true;
                    }
                    zza.zza("BillingClient", "Starting in-app billing setup.");
                    client.h = new r(client, setupHandler1);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    List<ResolveInfo> services = client.f.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        // Only the first resolved service is used, and only if it belongs to
                        // com.android.vending and has a class name.
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String serviceName = serviceInfo.name;
                            if ("com.android.vending".equals(packageName) && serviceName != null) {
                                ComponentName componentName = new ComponentName(packageName, serviceName);
                                Intent intent2 = new Intent(intent);
                                intent2.setComponent(componentName);
                                intent2.putExtra("playBillingLibraryVersion", client.b_4);
                                // Flag 1 is Context.BIND_AUTO_CREATE; on success the state stays 1
                                // and the method returns.
                                if (client.f.bindService(intent2, client.h, 1)) {
                                    zza.zza("BillingClient", "Service was bonded successfully.");
                                    return;
                                } else {
                                    zza.zzb("BillingClient", "Connection to Billing service is blocked.");
                                }
                            } else {
                                zza.zzb("BillingClient", "The device doesn't have valid Play Store.");
                            }
                        }
                    }
                    // Reached when no service resolves, serviceInfo is null, the package is wrong
                    // or the bind is refused: the state goes back to 0 and the handler receives
                    // s.c.
                    client.a = 0;
                    zza.zza("BillingClient", "Billing service unavailable on device.");
                    setupHandler1.a(s.c);
                    return;
                }
            }
        } else {
            Toast.makeText(this, "Something Went Wrong! Please Try Again.", 1).show();
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs only for an existing client whose a() is true; otherwise the state is left
        // as it is.
        if (billingClient != null && billingClient.a()) {
            d_2 client = (d_2) billingClient;
            try {
                client.d.a();
                if (client.h != null) {
                    r serviceConnection = client.h;
                    // Both fields change while holding the lock on serviceConnection.a, so other
                    // code taking that lock sees them updated together.
                    synchronized (serviceConnection.a) {
                        serviceConnection.c = null;
                        serviceConnection.b_4 = true;
                    }
                }
                // Unbinds only when both the connection and client.g are set, then clears client.g
                // in either case.
                if (!(client.h == null || client.g == null)) {
                    zza.zza("BillingClient", "Unbinding from service.");
                    client.f.unbindService(client.h);
                    client.h = null;
                }
                client.g = null;
                if (client.r != null) {
                    client.r.shutdownNow();
                    client.r = null;
                }
            } catch (Exception e) {
                String message = String.valueOf(e);
                // The builder is sized exactly: the fixed prefix is 48 characters, so a
                // 20-character message gives a capacity of 68.
                zza.zzb("BillingClient", new StringBuilder(message.length() + 48).append("There was an exception while ending connection: ").append(message).toString());
            } finally {
                // State 3 is set even if teardown throws, so the setup path never reuses this
                // client.
                client.a = 3;
            }
        }
    }
}
