// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** A buy intent with extra parameters. */
public class e0_2 implements Callable<Bundle> {
    private final c_2 client;

    public e0_2(c_2 client, int apiVersion, String sku, String type, f_2 params, Bundle extras) {
        // Arguments ignored; the library sends them to Play.
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.buyIntent();
    }
}
