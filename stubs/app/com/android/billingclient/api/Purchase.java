// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, as its JSON. */
public class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
