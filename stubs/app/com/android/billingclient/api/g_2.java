// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

/** A billing result: a response code and a debug message. */
public class g_2 {
    public int a;
    public String b;
}
