// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** A buy intent. */
public class g0 implements Callable<Bundle> {
    private final c_2 client;

    public g0(c_2 client, String sku, String type) {
        // Ignores SKU and type, which the library sends.
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.buyIntent();
    }
}
