// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

import java.util.List;

/** SKU details query: the product type and the SKUs. */
public class n_2 {
    public String a;
    public List<String> b;

    public static class a_2 {
        public String a;
        public List<String> b;

        public n_2 a() {
            n_2 params = new n_2();
            params.a = a;
            params.b = b;
            return params;
        }
    }
}
