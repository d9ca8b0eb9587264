// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

import java.util.ArrayList;

/** Told the details of the SKUs asked for. */
public interface o_2 {
    void a(g_2 billingResult, ArrayList skuDetailsList);
}
