// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The billing client and its store. It connects at once and supports in-app items and
 * subscriptions; its purchase screen always answers "user canceled". Only a purchase token a
 * test put in ownedTokens can be consumed.
 */
public class c_2 {
    public static final Set<String> ownedTokens = new HashSet<>();
    /** The client whose purchase screen was launched last. */
    static c_2 launching;

    public final Context e;
    public final Handler c = new Handler(Looper.getMainLooper());
    public final m_2 purchasesListener;
    public String b = "stand-in";
    public boolean connected;
    public boolean h = true, j = true, k = true, m = true, n = true, o = true, p = true, q = false, r = false;

    public c_2(boolean enablePendingPurchases, Context context, m_2 purchasesListener) {
        this.e = context.getApplicationContext();
        this.purchasesListener = purchasesListener;
    }

    public boolean b() {
        return connected;
    }

    public void e(d_2 listener) {
        // Connects at once with OK; the library binds the Play Store service asynchronously.
        connected = true;
        listener.a(y_2.i);
    }

    public Handler f() {
        return c;
    }

    /** Hands a result to the purchases listener, with no purchases. */
    public void g(g_2 result) {
        purchasesListener.a(result, null);
    }

    public g_2 h() {
        return connected ? y_2.k : y_2.j;
    }

    /** Runs a store call; the store answers at once, so the timeout never fires. */
    public Future i(Callable call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        // Runs the call inline and never schedules onTimeout; the library uses a worker thread.
        FutureTask task = new FutureTask(call);
        task.run();
        return task;
    }

    /** Answers details for each SKU asked for. */
    public void d(n_2 params, o_2 listener) {
        if (!connected) {
            listener.a(y_2.j, null);
            return;
        }
        // Makes up each SKU's details with a $0.99 price; the library asks the Play Store.
        ArrayList<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.b) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.a)
                        .put("title", sku).put("price", "$0.99").toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.a(y_2.i, details);
    }

    Bundle buyIntent() {
        launching = this;
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(e, 0, new Intent(e, ProxyBillingActivity.class), PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }
}
