/*
 * Handles an app-open ad leaving the screen. Whether the ad was dismissed or failed to show, it
 * drops the used ad from the manager, clears the showing flag, tells the caller to continue and
 * starts loading the next ad. Because appOpenAd becomes null, isAdAvailable returns false until a
 * new load completes.
 */
package app.zalrotro.mining.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    private final Activity activity;
    private final MyApplication.AdCallback callback;
    private final MyApplication.AppOpenAdManager manager;

    public AppOpenFullScreenCallback(Activity activity, MyApplication.AppOpenAdManager manager, MyApplication.AdCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        manager.isShowing = false;
        // The caller is notified before the reload starts, so it can continue without waiting on
        // the network.
        callback.onDone();
        // loadAd itself returns early if a load is already pending.
        manager.loadAd(activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.appOpenAd = null;
        manager.isShowing = false;
        callback.onDone();
        manager.loadAd(activity);
    }

    @Override
    public final void onAdShowedFullScreenContent() {}
}
