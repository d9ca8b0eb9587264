// Stand-in for the Yandex Metrica SDK, which is not served here: it keeps the settings it is
// given and sends nothing.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public class YandexMetrica {
    public static YandexMetricaConfig config;
    public static boolean activityAutoTracking;

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
    }

    public static void enableActivityAutoTracking(Application application) {
        activityAutoTracking = true;
    }
}
