// Stand-in for the Play Billing library, which is not served here: a store that never takes payment.
package com.android.billingclient.api;

/** The results the client hands out, with the store's response codes. */
public final class y_2 {
    public static final g_2 i = result(0, "");
    public static final g_2 USER_CANCELED = result(1, "User canceled.");
    public static final g_2 ITEM_NOT_OWNED = result(8, "Item not owned.");
    public static final g_2 j = result(-1, "Service connection is disconnected.");
    public static final g_2 k = result(-3, "Timeout communicating with service.");
    public static final g_2 n = result(3, "Billing is not available for this type.");
    public static final g_2 g = result(-2, "Extra params are not supported.");
    public static final g_2 l = result(-2, "Subscriptions are not supported.");
    public static final g_2 o = result(-2, "Multi-item purchases are not supported.");
    public static final g_2 p = result(-2, "Offer id tokens are not supported.");
    public static final g_2 q = result(-2, "Product details are not supported.");
    public static final g_2 r = result(-2, "Alternative billing is not supported.");

    static g_2 result(int code, String message) {
        g_2 result = new g_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
