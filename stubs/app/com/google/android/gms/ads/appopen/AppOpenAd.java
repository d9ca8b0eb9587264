// Stand-in for the Google Mobile Ads SDK, which is not served here: loads answer "no fill".
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class AppOpenAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AppOpenAdLoadCallback loadCallback) {
        // Always fails with no fill; the SDK requests an ad.
        MobileAds.noFill(loadCallback);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {}
}
