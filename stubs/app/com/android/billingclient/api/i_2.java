// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

/** Told how a consume ended. */
public interface i_2 {
    void a(g_2 billingResult);
}
