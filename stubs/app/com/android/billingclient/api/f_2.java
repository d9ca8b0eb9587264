// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Billing flow parameters: the SKU details to buy and the flow's options. */
public class f_2 {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e;
    public List f;
    public ArrayList<SkuDetails> g;
    public boolean h;
}
