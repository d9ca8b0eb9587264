// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

/** Iterable helpers. */
public final class zzz {
    /** The first element, or the fallback for an empty iterable. */
    public static Object zza(Iterable iterable, Object fallback) {
        Iterator iterator = iterable.iterator();
        return iterator.hasNext() ? iterator.next() : fallback;
    }
}
