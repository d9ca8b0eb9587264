/*
 * Lets the user buy, or re-apply, one of four mining-speed tiers for the coin named by the
 * launching intent's "type" extra ("BTC", "ETH" or "BNB"). onCreate loads three small native ads,
 * picks the per-coin plan images and starts a first connection on billingClient. Each plan click
 * stores a SKU name in MiningStorage. If the stored "...PurchaseSpeed" preference already reaches
 * that tier, the tier is applied at once; otherwise the click goes through
 * connectBillingAndPurchase and then startPurchase, which checks "inapp" support, looks up the
 * stored SKU and starts ProxyBillingActivity. Purchase results arrive in a(g_2, List), which
 * consumes each purchase by its token. The SKU lives in MiningStorage as shared state, so it has
 * to be set before startPurchase reads it.
 */
package app.zalrotro.mining.activities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.zalrotro.mining.R;

import callbacks.BillingPurchaseListener;
import storage.MiningStorage;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e0_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f0_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g0;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.j0;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.y_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.internal.play_billing.zzz;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Serves as the single click listener for all five image views and as the m_2 implementation. The
 * activity is passed twice, as the last two arguments, to every c_2 it builds.
 */
public class Activity_UpgradeSpeed extends AppCompatActivity  implements View.OnClickListener, m_2 {

    /**
     * Bound in onCreate. In onClick, the basic, standard, silver and gold plans stand for speed
     * tiers 2, 3, 4 and 5.
     */
    public ImageView backButton,basicPlanButton,standardPlanButton, silverPlanButton,goldPlanButton;
    public MiningStorage speedStore;
    /**
     * Built in onCreate and replaced in connectBillingAndPurchase whenever b() returns false.
     * startPurchase and a() read the field when they run, so they always use the newest instance.
     */
    public c_2 billingClient;
    /**
     * Read once in onCreate. Only "BTC", "ETH" and "BNB" are handled; any other value keeps the
     * layout's images and makes every plan click do nothing but break.
     */
    public String coinType;


    /**
     * Consumes the purchases only when billingResult.a equals defaultCode and the list is
     * non-null. A code of 1 shows "Purchase Canceled". Every other case shows "Error " plus
     * billingResult.b, including a code of 0 with a null list, because 0 is not 1.
     */
    @Override
    public final void a(g_2 billingResult, @Nullable List<Purchase> purchases) {

        if (billingResult.a == defaultCode && purchases != null) {
            for (Purchase purchase : purchases) {

                // The token comes from the "token" key and falls back to "purchaseToken".
                // optString returns the fallback or an empty string, so when both keys are missing
                // an empty token goes into consumeParams.
                JSONObject jsonObject = purchase.c;
                String str = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
                if (str == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                // Each purchase gets its own h_2, holding its token in field a, and its own
                // BillingPurchaseListener built on this activity.
                h_2 consumeParams = new h_2();
                consumeParams.a = str;
                BillingPurchaseListener consumeResponseListener = new BillingPurchaseListener(this);
                // A local copy keeps the whole consume step on one instance, even if
                // connectBillingAndPurchase swaps the field in the meantime.
                c_2 billingClient = this.billingClient;
                // When b() is false, the listener gets y_2.j at once and no request is made.
                // Otherwise i() receives an r_2 task, a 30000 ms limit, a j0 built from the same
                // params and listener, and f(). A null return from i() makes the listener receive
                // h() instead.
                if (!billingClient.b()) {
                    consumeResponseListener.a(y_2.j);
                } else if (billingClient.i(new r_2(billingClient, consumeParams, consumeResponseListener, 1), 30000L, new j0(consumeParams, consumeResponseListener), billingClient.f()) == null) {
                    consumeResponseListener.a(billingClient.h());
                }

               }

        } else if (billingResult.a == 1) {
            Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Error " + billingResult.b, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compared with billingResult.a in a(), in both setup callbacks and in the SKU query callback.
     * The support check in startPurchase compares with the literal 0 instead.
     */
    public static final int defaultCode = 0;

    /**
     * Queries the single SKU from MiningStorage.getPurchaseSku() as type "inapp" and launches its
     * purchase screen. Any failure ends in a toast or in a g_2 result passed to billingClient.g.
     */
    public final void startPurchase() {

        List<String> skuList = new ArrayList<>();
        // Read now, so the SKU is whatever the last plan click stored.
        skuList.add(MiningStorage.getPurchaseSku());
        // Field b carries the SKU list and field a the product type. params.a() later builds the
        // query handed to d().
        n_2.a_2 params = new n_2.a_2();
        params.b = new ArrayList<>(skuList);
        params.a = "inapp";

        // Check that in-app purchases are supported before querying the SKU.
        g_2 supportResult;
        c_2 billingClient = this.billingClient;
        if (billingClient.b()) {

            // The f0_2 task is given "inapp". Both i() and get() wait at most 5000 ms, and the
            // wait blocks whichever thread called startPurchase. When started from onClick, that
            // is the UI thread.
            Future supportFuture = billingClient.i(new f0_2(billingClient,  "inapp"), 5000L, null, billingClient.f());

            try {
                // A result of 0 selects y_2.i and any other value selects y_2.n. A null result
                // fails on unboxing, and that exception, like a timeout, lands in the catch and
                // selects y_2.j.
                if (((Integer) supportFuture.get(5000L, TimeUnit.MILLISECONDS)).intValue() == 0) {
                    supportResult = y_2.i;
                } else {
                    supportResult = y_2.n;
                }
            } catch (Exception e) {
                zzb.zzo("BillingClient", "Exception while checking if billing is supported; try to reconnect", e);
                supportResult = y_2.j;
            }

        } else {
            // Without b() no support request is made and y_2.j is used directly.
            supportResult = y_2.j;
        }


        // Only a support result whose a is 0 reaches the SKU query. Anything else shows the "not
        // supported" toast at the end of this method.
        if (supportResult.a == 0)
        {


        // The query result comes back in the o_2 callback below, so everything up to the end of
        // that callback runs only once d() reports back.
        billingClient.d(params.a(), new o_2() {
            @Override
            public final void a(g_2 billingResult, ArrayList skuDetailsList) {

                // A code of defaultCode with a null or empty list posts "Item not Found" through
                // runOnUiThread. A non-zero code shows " Error " plus billingResult.b.
                if (billingResult.a == defaultCode) {

                    if (skuDetailsList != null && skuDetailsList.size() > 0) {


                        // Only the first returned entry is used, even if the query returns
                        // several.
                        SkuDetails skuDetails =  (SkuDetails) skuDetailsList.get(0);


                        // Collect the selected SKU details for the purchase flow.
                        ArrayList selectedSkuDetails =  new ArrayList();
                        selectedSkuDetails.add(skuDetails);

                        // The list holds exactly one entry here, so only the null check can throw,
                        // which happens when get(0) returned null.
                        if (selectedSkuDetails.isEmpty()) {
                            throw new IllegalArgumentException("Details of the products must be provided.");
                        }
                        if (selectedSkuDetails.contains(null)) {
                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                        // For several items, every type must match the first unless either side is
                        // "play_pass_subs", and the same exemption applies to matching
                        // packageName. For example, "inapp" with "subs" throws, while "inapp" with
                        // "play_pass_subs" passes.
                        if (selectedSkuDetails.size() > 1) {
                            SkuDetails firstSkuDetails = (SkuDetails) selectedSkuDetails.get(0);
                            String firstType = firstSkuDetails.d();
                            for (int index = 0; index < selectedSkuDetails.size(); index++) {
                                SkuDetails otherSkuDetails = (SkuDetails) selectedSkuDetails.get(index);
                                if (!firstType.equals("play_pass_subs") && !otherSkuDetails.d().equals("play_pass_subs")
                                        && !firstType.equals(otherSkuDetails.d())) {
                                    throw new IllegalArgumentException("SKUs should have the same type.");
                                }
                            }
                            String firstPackageName = firstSkuDetails.b.optString("packageName");
                            for (int index = 0; index < selectedSkuDetails.size(); index++) {
                                SkuDetails otherSkuDetails = (SkuDetails) selectedSkuDetails.get(index);
                                if (!firstType.equals("play_pass_subs") && !otherSkuDetails.d().equals("play_pass_subs")
                                        && !firstPackageName.equals(otherSkuDetails.b.optString("packageName"))) {
                                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                                }
                            }
                        }

                        // Fills every f_2 field by hand. Field a is true only when the first SKU's
                        // JSON has a non-empty "packageName"; b, c and d are null, e is 0 and h is
                        // false. Field g is a copy of the selected list, and f comes from
                        // zzu.zzh().
                        f_2 billingFlowParams =  new f_2();
                        boolean hasSkuPackageName = (!((SkuDetails) selectedSkuDetails.get(0)).b.optString("packageName").isEmpty());

                        billingFlowParams.a = hasSkuPackageName;
                        billingFlowParams.b = null;
                        billingFlowParams.d = null;
                        billingFlowParams.c = null;
                        billingFlowParams.e = 0;
                        billingFlowParams.g = new ArrayList<>(selectedSkuDetails);
                        billingFlowParams.h = false;
                        billingFlowParams.f = zzu.zzh();


                        // Reads the field again, because startPurchase's local copy is out of
                        // reach inside this anonymous class and the field may have been replaced
                        // since.
                        c_2 billingClient =  Activity_UpgradeSpeed.this.billingClient;

                        // When b() is false, y_2.j goes to billingClient.g and nothing is
                        // launched.
                        if (!billingClient.b()) {
                            billingClient.g(y_2.j);
                        }
                        else {

                            // flowSkuDetails mirrors field g and productDetailsList is field f.
                            // sku and productType for the launch come from launchSkuDetails
                            // through c() and d().
                            ArrayList flowSkuDetails = new ArrayList();
                            flowSkuDetails.addAll(billingFlowParams.g);
                            List productDetailsList = billingFlowParams.f;
                            SkuDetails launchSkuDetails = (SkuDetails) zzz.zza(flowSkuDetails, null);
                            e_2 productDetailsParams = (e_2) zzz.zza(productDetailsList, null);
                            String sku = launchSkuDetails.c();
                            final String productType = launchSkuDetails.d();
                            // A "subs" product needs billingClient.h to be true; otherwise y_2.l
                            // is reported and nothing else happens.
                            if (productType.equals("subs") && !billingClient.h) {
                                zzb.zzn("BillingClient", "Current client doesn't support subscriptions.");
                                billingClient.g(y_2.l);

                            } else {
                                // The value is true if h is set, b or d is non-null, or e is
                                // non-zero; failing all of those it falls back to field a. With
                                // the values set above it equals hasSkuPackageName, so a SKU
                                // carrying a packageName requires billingClient.j.
                                boolean hasExtraParams = (billingFlowParams.h || billingFlowParams.b != null || billingFlowParams.d != null || billingFlowParams.e != 0) ? true : billingFlowParams.a;

                                // Each nested gate that fails logs a reason and passes its own
                                // result to g. Extra params without j gives y_2.g, several items
                                // without o gives y_2.o, product details without p gives y_2.q,
                                // and r without j gives y_2.r.
                                if (!hasExtraParams || billingClient.j) {
                                    if (flowSkuDetails.size() <= 1 || billingClient.o) {
                                        if (productDetailsList.isEmpty() || billingClient.p) {
                                            boolean alternativeBilling = billingClient.r;
                                            if (!alternativeBilling || billingClient.j) {
                                                Activity activity = Activity_UpgradeSpeed.this;
                                                Future future;
                                                // With j set, a full Bundle is built and sent
                                                // through an e0_2 task. Without j, only sku and
                                                // productType go to a g0 task, and no bundle or
                                                // proxy data is added.
                                                if (billingClient.j) {
                                                    Bundle bundle = zzb.zzf(billingFlowParams, billingClient.k, billingClient.q, alternativeBilling, billingClient.b);
                                                    if (!flowSkuDetails.isEmpty()) {
                                                        final ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                        final ArrayList<String> offerIdTokens = new ArrayList<>();
                                                        final ArrayList<String> offerIds = new ArrayList<>();
                                                        final ArrayList<Integer> offerTypes = new ArrayList<>();
                                                        ArrayList<String> serializedDocids = new ArrayList<>();
                                                        Iterator it = flowSkuDetails.iterator();
                                                        boolean hasOfferIdToken = false;
                                                        boolean hasOfferId = false;
                                                        boolean hasOfferType = false;
                                                        boolean hasSerializedDocid = false;
                                                        // Offer ids, offer types and serialized docids are
                                                        // added for every item, even empty ones, so their
                                                        // positions match flowSkuDetails. A list is put into
                                                        // the bundle only if at least one entry is non-empty
                                                        // or non-zero. For example, one item with offer_type
                                                        // 0 and no "offer_id" adds neither the offer-id list
                                                        // nor the offer-type list.
                                                        while (it.hasNext()) {
                                                            SkuDetails itemDetails = (SkuDetails) it.next();
                                                            if (!itemDetails.b.optString("skuDetailsToken").isEmpty()) {
                                                                skuDetailsTokens.add(itemDetails.b.optString("skuDetailsToken"));
                                                            }
                                                            String offerIdToken = itemDetails.b.optString("offerIdToken");
                                                            if (offerIdToken.isEmpty()) {
                                                                // Falls back to the "offer_id_token" key when
                                                                // "offerIdToken" is missing or empty.
                                                                offerIdToken = itemDetails.b.optString("offer_id_token");
                                                            }
                                                            String offerId = itemDetails.b.optString("offer_id");
                                                            int offerType = itemDetails.b.optInt("offer_type");
                                                            String serializedDocid = itemDetails.b.optString("serializedDocid");
                                                            offerIdTokens.add(offerIdToken);
                                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                            offerIds.add(offerId);
                                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                                            offerTypes.add(Integer.valueOf(offerType));
                                                            hasOfferType |= offerType != 0;
                                                            hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                                            serializedDocids.add(serializedDocid);
                                                        }
                                                        if (!skuDetailsTokens.isEmpty()) {
                                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                        }
                                                        if (hasOfferIdToken) {
                                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                        }
                                                        if (hasOfferId) {
                                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                                        }
                                                        if (hasOfferType) {
                                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                                        }
                                                        if (hasSerializedDocid) {
                                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                                        }
                                                        // The first item travels as sku, so only items from
                                                        // index 1 onward go into "additionalSkus" and
                                                        // "additionalSkuTypes", kept in the same order.
                                                        if (flowSkuDetails.size() > 1) {
                                                            ArrayList<String> additionalSkus = new ArrayList<>(flowSkuDetails.size() - 1);
                                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(flowSkuDetails.size() - 1);
                                                            for (int index = 1; index < flowSkuDetails.size(); index++) {
                                                                additionalSkus.add(((SkuDetails) flowSkuDetails.get(index)).c());
                                                                additionalSkuTypes.add(((SkuDetails) flowSkuDetails.get(index)).d());
                                                            }
                                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                        }
                                                    } else {
                                                        ArrayList<String> additionalSkus = new ArrayList<>(productDetailsList.size() - 1);
                                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsList.size() - 1);
                                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                                        if (productDetailsList.size() > 0) {
                                                            e_2 firstProductDetails = (e_2) productDetailsList.get(0);
                                                            // Product details are not handled by this purchase flow.
                                                            throw null;
                                                        }
                                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                        if (!skuDetailsTokens.isEmpty()) {
                                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                        }
                                                        if (!additionalSkus.isEmpty()) {
                                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                        }
                                                    }
                                                    // An offer-token list in the bundle needs
                                                    // billingClient.m. Without it, y_2.p is reported and
                                                    // the return leaves the callback before any launch.
                                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                                                        billingClient.g(y_2.p);
                                                        return;
                                                    }
                                                    boolean skuPackageNameSet;
                                                    // skuPackageNameSet is true only when the first SKU
                                                    // names its package, and it feeds the choice of
                                                    // flowApiVersion below.
                                                    if (!TextUtils.isEmpty(launchSkuDetails.b.optString("packageName"))) {
                                                        bundle.putString("skuPackageName", launchSkuDetails.b.optString("packageName"));
                                                        skuPackageNameSet = true;
                                                    } else {
                                                        if (productDetailsParams != null) {
                                                            throw null;
                                                        }
                                                        skuPackageNameSet = false;
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putString("accountName", null);
                                                    }
                                                    // Reads this activity's own intent. If it carries a
                                                    // "PROXY_PACKAGE" extra, that package name and its
                                                    // installed versionName go into the bundle, with
                                                    // "package not found" when it is not installed. A
                                                    // null intent is only logged.
                                                    Intent intent = activity.getIntent();
                                                    if (intent == null) {
                                                        zzb.zzn("BillingClient", "Activity's intent is null.");
                                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                        String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                                        bundle.putString("proxyPackage", stringExtra);
                                                        try {
                                                            bundle.putString("proxyPackageVersion", billingClient.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                                        } catch (PackageManager.NameNotFoundException notFound) {
                                                            bundle.putString("proxyPackageVersion", "package not found");
                                                        }
                                                    }
                                                    // Takes the first rule that matches: 17 if p is set
                                                    // and product details exist, 15 if n is set and
                                                    // skuPackageName was written, 9 if k is set, 7 if h
                                                    // is set, and 6 otherwise. For example, with p
                                                    // false, n true and a packageName present, the
                                                    // result is 15; with n true but no packageName and k
                                                    // and h false, it is 6.
                                                    int flowApiVersion = billingClient.p && !productDetailsList.isEmpty() ? 17 : billingClient.n && skuPackageNameSet ? 15 : billingClient.k ? 9 : billingFlowParams.h ? 7 : 6;
                                                    // Runs the e0_2 task with the version, sku, type,
                                                    // params and bundle, under a 5000 ms limit and with
                                                    // billingClient.c.
                                                    future = billingClient.i(new e0_2(billingClient, flowApiVersion, sku, productType, billingFlowParams, bundle), 5000L, null, billingClient.c);
                                                } else {
                                                    future = billingClient.i(new g0(billingClient, sku, productType), 5000L, null, billingClient.c);
                                                }
                                                try {
                                                    // Waits at most 5000 ms for the reply bundle. Its
                                                    // response code and debug message are read through
                                                    // zzb.zzb and zzb.zzj.
                                                    Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                    int responseCode = zzb.zzb(buyIntentBundle, "BillingClient");
                                                    String debugMessage = zzb.zzj(buyIntentBundle, "BillingClient");
                                                    // A non-zero code is wrapped in a fresh g_2 with the
                                                    // same code and message and passed to g, so nothing
                                                    // is started.
                                                    if (responseCode != 0) {
                                                        StringBuilder sb = new StringBuilder(52);
                                                        sb.append("Unable to buy item, Error response code: ");
                                                        sb.append(responseCode);
                                                        zzb.zzn("BillingClient", sb.toString());
                                                        g_2 errorResult = new g_2();
                                                        errorResult.a = responseCode;
                                                        errorResult.b = debugMessage;
                                                        billingClient.g(errorResult);
                                                    } else {
                                                        // On success, the "BUY_INTENT" PendingIntent from
                                                        // the reply is handed to ProxyBillingActivity as an
                                                        // extra under the same key, and that activity is
                                                        // started from here.
                                                        Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                                        buyIntent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                                        activity.startActivity(buyIntent);
                                                    }
                                                } catch (TimeoutException | CancellationException e) {
                                                    zzb.zzo("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                                    billingClient.g(y_2.k);
                                                } catch (Exception e) {
                                                    zzb.zzo("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                                    billingClient.g(y_2.j);
                                                }

                                            } else {
                                                zzb.zzn("BillingClient", "Current client doesn't support alternative billing.");
                                                billingClient.g(y_2.r);
                                            }
                                        } else {
                                            zzb.zzn("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                            billingClient.g(y_2.q);
                                        }
                                    } else {
                                        zzb.zzn("BillingClient", "Current client doesn't support multi-item purchases.");
                                        billingClient.g(y_2.o);
                                    }
                                } else {
                                    zzb.zzn("BillingClient", "Current client doesn't support extra params for buy intent.");
                                    billingClient.g(y_2.g);
                                }
                            }

                        }

                    }else {
                        // This toast is posted through runOnUiThread, while the other toasts in
                        // this callback are shown directly.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(getApplicationContext(), "Item not Found", Toast.LENGTH_SHORT).show();

                            }
                        });

                    }
                }

                    else {

                        Toast.makeText(getApplicationContext(), " Error "+billingResult.b, Toast.LENGTH_SHORT).show();

                    }
            }
        }

        );
    }
        else
        {

            // Shown whenever the support check did not give a result whose a is 0, which includes
            // the case where b() was false.
            Toast.makeText(getApplicationContext(), "Sorry Subscription not Supported. Please Update Play Store", Toast.LENGTH_SHORT).show();

        }

}

    /**
     * Uses the existing client straight away if b() returns true. Otherwise it builds a new c_2,
     * and startPurchase runs only after the setup callback reports defaultCode. A failed setup
     * shows "Error " plus billingResult.b, and no purchase starts.
     */
    public final void connectBillingAndPurchase() {

        if (billingClient.b())
        {

               startPurchase();

        }
        else
            {

            // Assigned to the field before e() is called, so the startPurchase triggered by the
            // callback reads this new instance through this.billingClient.
            billingClient = new c_2(true,this,this);

            billingClient.e(new d_2() {
            @Override
            public void a(g_2 billingResult) {

                if (billingResult.a == defaultCode) {
                    startPurchase();

                } else {
                    Toast.makeText(getApplicationContext(), "Error " + billingResult.b, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void b() {

                Toast.makeText(getApplicationContext(), "Service Disconnected ", Toast.LENGTH_SHORT).show();

            }
        });
        }

    }

    /**
     * Each plan sets the SKU "<coin><plan>". It then compares the "<COIN>PurchaseSpeed" preference
     * (default 1) with the plan's tier: basic 2 ("10 Gh/s"), standard 3 ("20"), silver 4 ("50") or
     * gold 5 ("100"). For example, with BTCPurchaseSpeed at 3, standard applies speed 3 and shows
     * "20 Gh/s", while silver starts a purchase of "btcsilver".
     */
    @Override
    public void onClick(View view)
    {
         switch (view.getId())
        {


            case R.id.btn_basicplan:

                if(coinType.equals("BTC"))
                {

                    // Stored before either branch, so startPurchase, which runs later through
                    // connectBillingAndPurchase, reads this SKU. The most recent click always
                    // decides which SKU is queried.
                    MiningStorage.setPurchaseSku("btcbasic");

                    // A value already at or above the tier counts as owned, so the speed is
                    // applied without contacting billing. A lower value, or a missing key read as
                    // 1, goes to purchase.
                    if(MiningStorage.preferences.getInt("BTCPurchaseSpeed", 1)>=2)
                    {

                        MiningStorage.setBtcSpeed(2);

                        // Writes straight into the static speedText view of Activity_BTC. That
                        // view must already be set, or this line throws a NullPointerException.
                        // The other coins' speedText writes work the same way.
                        Activity_BTC.speedText.setText("10" + " Gh/s");


                    }
                    else
                    {
                        connectBillingAndPurchase();

                    }
                }
                else
                    if(coinType.equals("BNB"))
                    {

                        // Same flow as BTC, but with the "bnb" SKU prefix, the "BNBPurchaseSpeed"
                        // key, setBnbSpeed and Activity_BNB.
                        MiningStorage.setPurchaseSku("bnbbasic");

                        if(MiningStorage.preferences.getInt("BNBPurchaseSpeed", 1)>=2)
                        {

                            MiningStorage.setBnbSpeed(2);
                            Activity_BNB.speedText.setText("10" + " Gh/s");


                        }
                        else
                        {
                            connectBillingAndPurchase();

                        }
                    }
                    else
                    if(coinType.equals("ETH"))
                    {

                        // Same flow, with the "eth" SKU prefix, the "ETHPurchaseSpeed" key,
                        // setEthSpeed and Activity_ETH.
                        MiningStorage.setPurchaseSku("ethbasic");

                        if(MiningStorage.preferences.getInt("ETHPurchaseSpeed", 1)>=2)
                        {

                            MiningStorage.setEthSpeed(2);
                            Activity_ETH.speedText.setText("10" + " Gh/s");


                        }
                        else
                        {
                            connectBillingAndPurchase();

                        }
                    }

                break;


            case R.id.btn_standardplan:

                if(coinType.equals("BTC"))
                {

                    MiningStorage.setPurchaseSku("btcstandard");

                    // The standard tier requires a stored speed of at least 3. The silver and gold
                    // cases below raise this threshold to 4 and 5.
                    if(MiningStorage.preferences.getInt("BTCPurchaseSpeed", 1)>=3)
                    {

                        MiningStorage.setBtcSpeed(3);
                        Activity_BTC.speedText.setText("20" + " Gh/s");


                    }
                    else
                    {
                    connectBillingAndPurchase();

                    }
                }
                else
                if(coinType.equals("BNB"))
                {

                    MiningStorage.setPurchaseSku("bnbstandard");

                            if(MiningStorage.preferences.getInt("BNBPurchaseSpeed", 1)>=3)
                            {

                                MiningStorage.setBnbSpeed(3);
                                Activity_BNB.speedText.setText("20" + " Gh/s");


                            }
                            else
                            {
                                connectBillingAndPurchase();

                            }
                }
                else
                        if(coinType.equals("ETH"))
                        {

                            MiningStorage.setPurchaseSku("ethstandard");

                            if(MiningStorage.preferences.getInt("ETHPurchaseSpeed", 1)>=3)
                            {

                                MiningStorage.setEthSpeed(3);
                                Activity_ETH.speedText.setText("20" + " Gh/s");


                            }
                            else
                            {
                                connectBillingAndPurchase();

                            }
                        }

                        break;


            case R.id.btn_silverplan:
                if(coinType.equals("BTC"))
                {

                    MiningStorage.setPurchaseSku("btcsilver");

                    if(MiningStorage.preferences.getInt("BTCPurchaseSpeed", 1)>=4)
                    {

                        MiningStorage.setBtcSpeed(4);

                        Activity_BTC.speedText.setText("50" + " Gh/s");


                    }
                    else
                    {
                        connectBillingAndPurchase();

                    }
                }
                else
                    if(coinType.equals("BNB"))
                    {

                        MiningStorage.setPurchaseSku("bnbsilver");

                        if(MiningStorage.preferences.getInt("BNBPurchaseSpeed", 1)>=4)
                        {

                            MiningStorage.setBnbSpeed(4);
                            Activity_BNB.speedText.setText("50" + " Gh/s");


                        }
                        else
                        {
                            connectBillingAndPurchase();

                        }
                    }
                    else
                    if(coinType.equals("ETH"))
                    {

                        MiningStorage.setPurchaseSku("ethsilver");


                        if(MiningStorage.preferences.getInt("ETHPurchaseSpeed", 1)>=4)
                        {

                            MiningStorage.setEthSpeed(4);
                            Activity_ETH.speedText.setText("50" + " Gh/s");


                        }
                        else
                        {
                            connectBillingAndPurchase();

                        }
                    }

                    break;



            case R.id.btn_goldplan:

                if(coinType.equals("BTC"))
                {

                    MiningStorage.setPurchaseSku("btcgold");

                    if(MiningStorage.preferences.getInt("BTCPurchaseSpeed", 1)>=5)
                    {

                        MiningStorage.setBtcSpeed(5);
                        Activity_BTC.speedText.setText("100" + " Gh/s");


                    }
                    else
                    {
                        connectBillingAndPurchase();

                    }
                }
                else
                    if(coinType.equals("BNB"))
                    {

                        MiningStorage.setPurchaseSku("bnbgold");

                        if(MiningStorage.preferences.getInt("BNBPurchaseSpeed", 1)>=5)
                        {

                            MiningStorage.setBnbSpeed(5);
                            Activity_BNB.speedText.setText("100" + " Gh/s");

                        }
                        else
                        {
                            connectBillingAndPurchase();

                        }
                    }
                    else
                    if(coinType.equals("ETH"))
                    {

                        MiningStorage.setPurchaseSku("ethgold");



                        if(MiningStorage.preferences.getInt("ETHPurchaseSpeed", 1)>=5)
                        {

                            MiningStorage.setEthSpeed(5);
                            Activity_ETH.speedText.setText("100" + " Gh/s");


                        }
                        else
                        {
                            connectBillingAndPurchase();

                        }
                    }

                    break;



            case R.id.img_back:
                // The back image simply delegates to the normal back navigation.
                onBackPressed();
                break;

        }

    }



    /**
     * Builds the screen, binds listeners and starts a billing connection in advance, so a later
     * click can find b() true and skip straight to startPurchase.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_speed);

        // Three separate containers each receive a "small" native ad, loaded independently of
        // billing.
        AdManager.getInstance().loadNativeAd(this,(ViewGroup) findViewById(R.id.small_native1),"small");
        AdManager.getInstance().loadNativeAd(this,(ViewGroup) findViewById(R.id.small_native2),"small");
        AdManager.getInstance().loadNativeAd(this,(ViewGroup) findViewById(R.id.small_native3),"small");


        speedStore = new MiningStorage(this);


        // The launching intent must supply "type"; a null value makes the equals call below throw
        // a NullPointerException.
        coinType = getIntent().getStringExtra("type");


        backButton = findViewById(R.id.img_back);


        basicPlanButton = (ImageView)findViewById(R.id.btn_basicplan);

        standardPlanButton = (ImageView)findViewById(R.id.btn_standardplan);

        silverPlanButton = (ImageView)findViewById(R.id.btn_silverplan);

        goldPlanButton = (ImageView)findViewById(R.id.btn_goldplan);




        backButton.setOnClickListener(this);
        basicPlanButton.setOnClickListener(this);
        standardPlanButton.setOnClickListener(this);
        silverPlanButton.setOnClickListener(this);

        goldPlanButton.setOnClickListener(this);




        // The chosen coin only swaps the four plan images here. Prices and tiers are decided in
        // onClick.
        if(coinType.equals("BTC"))
        {
            basicPlanButton.setImageDrawable(getDrawable(R.drawable.basic_btc));
            standardPlanButton.setImageDrawable(getDrawable(R.drawable.standard_btc));
            silverPlanButton.setImageDrawable(getDrawable(R.drawable.silver_btc));
            goldPlanButton.setImageDrawable(getDrawable(R.drawable.gold_btc));

        }
        else
        if(coinType.equals("ETH"))
        {
            basicPlanButton.setImageDrawable(getDrawable(R.drawable.basic_eth));
            standardPlanButton.setImageDrawable(getDrawable(R.drawable.standard_eth));
            silverPlanButton.setImageDrawable(getDrawable(R.drawable.silver_eth));
            goldPlanButton.setImageDrawable(getDrawable(R.drawable.gold_eth));

        }
        else
        if(coinType.equals("BNB"))
        {
            basicPlanButton.setImageDrawable(getDrawable(R.drawable.basic_bnb));
            standardPlanButton.setImageDrawable(getDrawable(R.drawable.standard_bnb));
            silverPlanButton.setImageDrawable(getDrawable(R.drawable.silver_bnb));
            goldPlanButton.setImageDrawable(getDrawable(R.drawable.gold_bnb));

        }



            // This is the instance connectBillingAndPurchase reuses while b() returns true.
            billingClient = new c_2(true,this,this);


        // Neither setup outcome starts anything here. A failed setup shows no message, and the
        // next plan click retries through connectBillingAndPurchase.
        billingClient.e(new d_2() {
            @Override
            public void a(g_2 billingResult) {

                // Nothing to do once the billing connection is set up.

            }

            @Override
            public void b() {

                // Only a toast is shown; the instance stays in the field until
                // connectBillingAndPurchase replaces it.
                Toast.makeText(getApplicationContext(), "Service Disconnected", Toast.LENGTH_SHORT).show();

            }
        });

    }


}
