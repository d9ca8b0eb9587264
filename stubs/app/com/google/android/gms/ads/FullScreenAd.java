// Stand-in for the Google Mobile Ads SDK, which is not served here: loads answer "no fill".
package com.google.android.gms.ads;

import android.app.Activity;

/** A full-screen ad. None is ever loaded here; one made by a test shows by reporting that it showed. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // Reports shown, never dismissed; the SDK displays the ad.
        if (callback != null) callback.onAdShowedFullScreenContent();
    }
}
