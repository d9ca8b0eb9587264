// Stand-in for the Google Mobile Ads SDK, which is not served here: loads answer "no fill".
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
