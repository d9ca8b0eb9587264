// Stand-in for the OneSignal push SDK, which is not served here: it keeps the settings it is
// given and sends nothing.
package com.onesignal;

import android.content.Context;

public class o3 {
    /** Settings the app sets before it starts the SDK. */
    public static int g;
    public static int f;
    public static Context context;
    public static String appId;

    public static void y(Context context) {
        o3.context = context.getApplicationContext();
    }

    public static void O(String appId) {
        o3.appId = appId;
    }
}
