// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

/** Whether the store supports a product type. */
public class f0_2 implements Callable<Integer> {
    private final c_2 client;
    private final String type;

    public f0_2(c_2 client, String type) {
        this.client = client;
        this.type = type;
    }

    @Override
    public Integer call() {
        // Fixed answer; the library asks the Play service.
        return type.equals("inapp") || type.equals("subs") ? 0 : 3;
    }
}
