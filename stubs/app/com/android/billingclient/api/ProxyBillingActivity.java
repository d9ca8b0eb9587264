// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

/** The store's purchase screen: it takes no payment and answers "user canceled". */
public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always user canceled; the library opens Play's purchase screen.
        if (c_2.launching != null) {
            c_2.launching.g(y_2.USER_CANCELED);
        }
        finish();
    }
}
