// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

/** Consumes a purchase: only a token registered as owned is consumed. */
public class r_2 implements Callable<Void> {
    private final h_2 params;
    private final i_2 listener;

    public r_2(c_2 client, h_2 params, i_2 listener, int attempt) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        // Checks only ownedTokens, once per token; the library asks Play.
        listener.a(c_2.ownedTokens.remove(params.a) ? y_2.i : y_2.ITEM_NOT_OWNED);
        return null;
    }
}
