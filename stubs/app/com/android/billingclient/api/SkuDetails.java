// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product the store offers, as its JSON. */
public class SkuDetails {
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    public String c() {
        return b.optString("productId");
    }

    public String d() {
        return b.optString("type");
    }
}
