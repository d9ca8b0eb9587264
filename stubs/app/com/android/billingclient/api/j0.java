// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

/** Tells a consume's listener that the store timed out. */
public class j0 implements Runnable {
    private final i_2 listener;

    public j0(h_2 params, i_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(y_2.k);
    }
}
