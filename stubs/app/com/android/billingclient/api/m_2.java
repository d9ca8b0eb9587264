// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

import java.util.List;

/** Told of purchases made or refused. */
public interface m_2 {
    void a(g_2 billingResult, List<Purchase> purchases);
}
