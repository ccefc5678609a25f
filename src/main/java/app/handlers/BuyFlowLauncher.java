/*
 * Receives the result of a SKU details query and, when at least one SkuDetails came back, starts a
 * purchase for the first one on behalf of PayActivity; PurchaseSetupHandler creates it as the
 * listener of its subscription details query. It builds an f_2 parameter object, passes it through
 * a series of capability gates on the d_2 client, and assembles an extras Bundle from each
 * SkuDetails' JSON. Then it submits one of three Callables through client.e and waits up to 5000
 * ms for a response Bundle. Response code 0 starts ProxyBillingActivity with the returned
 * BUY_INTENT; failures go to the PayActivity held at client.d.b.a, or to client.d for a non-zero
 * code.
 */
package app.handlers;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import b.a.a.a.d_2;
import b.a.a.a.e0;
import b.a.a.a.f0;
import b.a.a.a.f_2;
import b.a.a.a.g_2;
import b.a.a.a.j;
import b.a.a.a.k;
import b.a.a.a.s;

import app.util.DialStringHelper;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zza;

import howto.getcall.history.Activity.PayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyFlowLauncher implements j {
    /**
     * Supplies the billingClient, the launch intent read for PROXY_PACKAGE, and the context that
     * starts ProxyBillingActivity.
     */
    public final PayActivity activity;

    public BuyFlowLauncher(PayActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the list is read; resultCode is ignored. A null or empty list returns without starting
     * anything or reporting any result.
     */
    @Override
    public void a(g_2 resultCode, List<SkuDetails> skuDetails) {
        if (skuDetails == null) {
            return;
        }
        if (skuDetails.size() <= 0) {
            skuDetails.size();
            return;
        }
        // Only the first entry is bought, and any further SkuDetails in the list are dropped.
        SkuDetails productDetails = skuDetails.get(0);

        ArrayList<SkuDetails> selectedDetails = new ArrayList<>();
        selectedDetails.add(productDetails);
        if (selectedDetails.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        for (int i = 0; i < selectedDetails.size(); i++) {
            if (selectedDetails.get(i) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        if (selectedDetails.size() > 1) {
            SkuDetails first = selectedDetails.get(0);
            String firstType = first.b();
            for (int i = 0; i < selectedDetails.size(); i++) {
                if (!firstType.equals(selectedDetails.get(i).b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String firstPackage = first.c();
            for (int i = 0; i < selectedDetails.size(); i++) {
                if (!firstPackage.equals(selectedDetails.get(i).c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }

        // Field a is true exactly when the SKU's package c() is non-empty. Every other option is
        // left null, 0 or false, and g carries the one-item list.
        f_2 purchaseParams = new f_2();
        purchaseParams.a = !selectedDetails.get(0).c().isEmpty();
        purchaseParams.b = null;
        purchaseParams.e = null;
        purchaseParams.c = null;
        purchaseParams.d = null;
        purchaseParams.f = 0;
        purchaseParams.g = selectedDetails;
        purchaseParams.h = false;

        // The activity's billingClient must be a d_2; any other implementation throws
        // ClassCastException here.
        d_2 client = (d_2) activity.billingClient;

        // When client.a() is false, s.l is passed to the PayActivity at client.d.b.a and the flow
        // stops before any task is submitted.
        if (!client.a()) {
            g_2 errorResult = s.l;
            ((PayActivity) client.d.b.a).a(errorResult, null);
            return;
        }

        String skuId;
        String purchaseType;
        String oldOfferId;

        // A copy of purchaseParams.g, so it holds the single selected SkuDetails; its b() value is
        // the item type used by the gates and the log.
        ArrayList<SkuDetails> detailsList = new ArrayList();
        detailsList.addAll(purchaseParams.g);
        SkuDetails firstDetail = detailsList.get(0);
        purchaseType = firstDetail.b();
        // The gates run in order: subscriptions, update, extra params, then multi-item. The first
        // one that fails reports its own s value and returns.
        if (purchaseType.equals("subs") && !client.i) {
            zza.zzb("BillingClient", "Current client doesn't support subscriptions.");
            g_2 subsUnsupported = s.n;
            ((PayActivity) client.d.b.a).a(subsUnsupported, null);
            return;
        }

        oldOfferId = purchaseParams.c;
        if (oldOfferId != null && !client.j) {
            zza.zzb("BillingClient", "Current client doesn't support subscriptions update.");
            g_2 updateUnsupported = s.o;
            ((PayActivity) client.d.b.a).a(updateUnsupported, null);
            return;
        }

        // With the values set above, only field a can make this true, so a SKU with a non-empty
        // package name passes only when client.l is set.
        boolean hasProrationMode = purchaseParams.h ||
                purchaseParams.b != null ||
                purchaseParams.e != null ||
                purchaseParams.f != 0 ||
                purchaseParams.a;
        if (hasProrationMode && !client.l) {
            zza.zzb("BillingClient", "Current client doesn't support extra params for buy intent.");
            g_2 paramsUnsupported = s.g;
            ((PayActivity) client.d.b.a).a(paramsUnsupported, null);
            return;
        }

        if (detailsList.size() > 1 && !client.o) {
            zza.zzb("BillingClient", "Current client doesn't support multi-item purchases.");
            g_2 multiItemUnsupported = s.p;
            ((PayActivity) client.d.b.a).a(multiItemUnsupported, null);
            return;
        }

        // Joins String.valueOf of every SkuDetails with ", ", so two items give "A, B". The result
        // is only used in log and error text.
        skuId = "";
        for (int i = 0; i < detailsList.size(); i++) {
            skuId = DialStringHelper.concat(new StringBuilder(String.valueOf(skuId).length() + String.valueOf(detailsList.get(i)).length()), String.valueOf(skuId), String.valueOf(detailsList.get(i)));
            if (i < detailsList.size() - 1) {
                skuId = String.valueOf(skuId).concat(", ");
            }
        }
        int length = String.valueOf(skuId).length();
        int length2 = purchaseType.length();
        // The extra 41 is the length of the two fixed literals appended below (28 + 13); the
        // capacity only sizes the buffer.
        StringBuilder sb = new StringBuilder(length + 41 + length2);
        sb.append("Constructing buy intent for ");
        sb.append(skuId);
        sb.append(", item type: ");
        sb.append(purchaseType);
        String logMessage = sb.toString();
        zza.zza("BillingClient", logMessage);

        Future buyFlowFuture;
        // Picks one of three launch paths. With client.l, the full extras Bundle goes to an e0
        // task; otherwise a non-null old offer id selects f0; otherwise k gets only the SKU and
        // its type.
        if (client.l) {
            // zza.zzg supplies the base Bundle, and the loop below adds per-SKU lists to it.
            Bundle subscriptionParams = zza.zzg(purchaseParams, client.m, client.q, client.b_4);
            ArrayList<String> skuTokenList = new ArrayList();
            ArrayList<String> offerTokenList = new ArrayList();
            ArrayList<String> offerIdList = new ArrayList();
            ArrayList<Integer> offerTypeList = new ArrayList();
            // The flags record whether any SKU has a non-empty offer token, a non-empty offer id
            // or a non-zero offer type. Each list is put into the Bundle only when its flag is
            // set, so all-empty lists are left out.
            boolean tokenHasOffer = false;
            boolean idHasOffer = false;
            boolean typeHasOffer = false;
            for (int i = 0; i < detailsList.size(); i++) {
                SkuDetails detail = detailsList.get(i);
                // Empty skuDetailsToken values are skipped, so skuTokenList can be shorter than
                // detailsList.
                if (!detail.b.optString("skuDetailsToken").isEmpty()) {
                    skuTokenList.add(detail.b.optString("skuDetailsToken"));
                }
                String offerToken = "";
                String offerId = null;
                // offer_id_token is read by reparsing the raw string a rather than from the parsed
                // object b.
                try {
                    offerToken = new JSONObject(detail.a).optString("offer_id_token");
                } catch (JSONException e){
                    // offerToken already empty
                }
                offerId = detail.b.optString("offer_id");
                int offerType = detail.b.optInt("offer_type");
                // Each offer list gets one entry per SKU, even when the value is empty, so indices
                // stay aligned with detailsList.
                offerTokenList.add(offerToken);
                tokenHasOffer |= !TextUtils.isEmpty(offerToken);
                offerIdList.add(offerId);
                idHasOffer |= !TextUtils.isEmpty(offerId);
                offerTypeList.add(offerType);
                typeHasOffer |= offerType != 0;
            }
            if (!skuTokenList.isEmpty()) {
                subscriptionParams.putStringArrayList("skuDetailsTokens", skuTokenList);
            }
            // Offer tokens require client.o; without it, s.h is reported and nothing is launched.
            if (tokenHasOffer) {
                if (!client.o) {
                    g_2 offerUnsupported = s.h;
                    ((PayActivity) client.d.b.a).a(offerUnsupported, null);
                    return;
                }
                subscriptionParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokenList);
            }
            if (idHasOffer) {
                subscriptionParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIdList);
            }
            if (typeHasOffer) {
                subscriptionParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypeList);
            }
            // Records a non-empty package name, which together with client.p selects API version
            // 15 below.
            boolean hasPackage = false;
            if (!TextUtils.isEmpty(firstDetail.c())) {
                subscriptionParams.putString("skuPackageName", firstDetail.c());
                hasPackage = true;
            }
            if (!TextUtils.isEmpty(null)) {
                subscriptionParams.putString("accountName", null);
            }
            if (detailsList.size() > 1) {
                ArrayList<String> additionalSkuList = new ArrayList(detailsList.size() - 1);
                for (int i = 1; i < detailsList.size(); i++) {
                    additionalSkuList.add(((SkuDetails) detailsList.get(i)).a());
                }
                subscriptionParams.putStringArrayList("additionalSkus", additionalSkuList);
            }

            // A PROXY_PACKAGE extra on the activity's launch intent is forwarded together with
            // that package's versionName. If the package manager cannot find the package, the
            // literal "package not found" is sent instead.
            String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
            if (!TextUtils.isEmpty(proxyPackage)) {
                subscriptionParams.putString("proxyPackage", proxyPackage);
                try {
                    String versionName = client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName;
                    subscriptionParams.putString("proxyPackageVersion", versionName);
                } catch (PackageManager.NameNotFoundException e){
                    subscriptionParams.putString("proxyPackageVersion", "package not found");
                }
            }

            // The version is 15 when client.p is set and a package name exists, else 9 if
            // client.m, else 7 if purchaseParams.h, else 6. For example, client.p true with an
            // empty package and client.m false gives 6, because h is false here.
            int apiVersion = client.p && hasPackage ? 15 : client.m ? 9 : purchaseParams.h ? 7 : 6;
            Callable callable = new e0(client, apiVersion, detailsList.get(0), purchaseType, purchaseParams, subscriptionParams);
            buyFlowFuture = client.e(callable, 5000L, null);
        } else if (oldOfferId != null) {
            Callable callable = new f0(client, purchaseParams, detailsList.get(0));
            buyFlowFuture = client.e(callable, 5000L, null);
        } else {
            Callable callable = new k(client, detailsList.get(0), purchaseType);
            buyFlowFuture = client.e(callable, 5000L, null);
        }

        // Waits up to 5000 ms for the Bundle. A timeout or cancellation reports s.m; any other
        // exception reports s.l, and both log skuId.
        try {
            Bundle bundle = (Bundle) buyFlowFuture.get(5000L, TimeUnit.MILLISECONDS);
            int responseCode = zza.zzd(bundle, "BillingClient");
            String responseMessage = zza.zze(bundle, "BillingClient");
            if (responseCode != 0) {
                // A capacity of 52 fits the 41-character prefix plus an int of up to 11
                // characters, for example -2147483648.
                StringBuilder sb2 = new StringBuilder(52);
                sb2.append("Unable to buy item, Error response code: ");
                sb2.append(responseCode);
                String errorMes = sb2.toString();
                zza.zzb("BillingClient", errorMes);
                // A non-zero code is wrapped with the Bundle's message into a new g_2, which goes
                // to client.d instead of the activity callback.
                g_2 errorResult = new g_2();
                errorResult.a = responseCode;
                errorResult.b = responseMessage;
                client.d(errorResult);
                return;
            }
            // On code 0, the BUY_INTENT PendingIntent from the response is placed on an intent for
            // ProxyBillingActivity, which the activity then starts.
            Intent intent = new Intent(activity, ProxyBillingActivity.class);
            intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
            activity.startActivity(intent);

            g_2 successResult = s.k;
        } catch (TimeoutException | CancellationException e) {
            length2 = String.valueOf(skuId).length();
            // 68 is the combined length of the two literals (50 + 18); the Exception message below
            // is one character longer, hence 69.
            String timeoutMsg = new StringBuilder(length2 + 68).append("Time out while launching billing flow: ; for sku: ").append(skuId).append("; try to reconnect").toString();
            zza.zzb("BillingClient", timeoutMsg);
            g_2 timeoutResult = s.m;
            ((PayActivity) client.d.b.a).a(timeoutResult, null);
        } catch (Exception e) {
            length2 = String.valueOf(skuId).length();
            String errorMes = new StringBuilder(length2 + 69).append("Exception while launching billing flow: ; for sku: ").append(skuId).append("; try to reconnect").toString();
            zza.zzb("BillingClient", errorMes);
            g_2 notReadyResult = s.l;
            ((PayActivity) client.d.b.a).a(notReadyResult, null);
        }
    }
}
