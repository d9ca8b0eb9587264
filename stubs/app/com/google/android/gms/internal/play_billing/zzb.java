// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.f_2;

/** Logging and buy-intent bundle helpers. */
public final class zzb {
    public static void zzn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzo(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The extra parameters of a buy intent. */
    public static Bundle zzf(f_2 params, boolean k, boolean q, boolean alternativeBilling, String version) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", version);
        return bundle;
    }

    /** The response code of a store answer: 6 (error) for none or a malformed one, 0 when unset. */
    public static int zzb(Bundle bundle, String tag) {
        if (bundle == null) return 6;
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) return 0;
        return code instanceof Integer ? (Integer) code : 6;
    }

    public static String zzj(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
