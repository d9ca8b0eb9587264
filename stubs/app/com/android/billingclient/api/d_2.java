// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

/** Told when the connection is set up (a) or lost (b). */
public interface d_2 {
    void a(g_2 billingResult);

    void b();
}
