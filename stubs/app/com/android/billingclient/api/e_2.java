// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

/** Product details parameters of a billing flow; this store offers none. */
public class e_2 {
}
