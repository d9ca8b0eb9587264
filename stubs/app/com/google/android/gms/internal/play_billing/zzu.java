// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

/** An immutable list. */
public final class zzu {
    public static List zzh() {
        return Collections.emptyList();
    }
}
