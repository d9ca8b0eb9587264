// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

/** Consume parameters: the purchase token. */
public class h_2 {
    public String a;
}
