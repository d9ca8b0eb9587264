/*
 * Serves banner, native and interstitial ads through the Google Mobile Ads SDK, and reads every ad
 * unit id by key through unitId. Banner and native loads start and return at once; their listeners
 * later fill the given container or hide it. Interstitials keep at most one ad ready.
 * loadInterstitial fetches an ad into the interstitialAd field, and showInterstitial takes it out,
 * shows it and starts the next load once it closes or fails. The shared instance carries that
 * field and the interstitialLoading flag from screen to screen, so until some load has finished,
 * showInterstitial finds nothing and reports onAdFailed.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows the app's banner, native and interstitial ads with the unit ids the splash stored. A
 * caller never waits on an ad: with none ready, an interstitial reports onAdFailed at once.
 */
public class AdManager {
    /**
     * Public and created lazily by getInstance, so every screen reaches the same ad fields through
     * it.
     */
    public static AdManager instance;
    /**
     * Holds at most one ready interstitial; it is null while none has loaded and after
     * showInterstitial has taken the ad.
     */
    public InterstitialAd interstitialAd;
    /**
     * True from the start of a load until its callback fires, whichever way the load ends; while
     * it is true, further loads are skipped.
     */
    public boolean interstitialLoading;

    public static AdManager getInstance() {
        // Built on the first call; later calls return the same object.
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False when there is no active network (a null NetworkInfo) or when the active network
        // reports that it is not connected.
        return info != null && info.isConnected();
    }

    /** The only way out is Exit, which closes the activity. */
    public static void showNoInternetDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("No Internet Connection")
                .setMessage("Please connect to the internet and open the app again.")
                .setCancelable(false)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    public static String unitId(Context context, String key) {
        // Creates a fresh AdPreferences on each call; a key that was never stored comes back as
        // the empty string, and the load then uses that as its id.
        return new AdPreferences(context).prefs.getString(key, "");
    }

    /** The banner is added once it has loaded; a failed load hides the container. */
    public void showBanner(Activity activity, final ViewGroup container) {
        final AdView adView = new AdView(activity);
        adView.setAdUnitId(unitId(activity, "adm_bannerid"));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clears earlier children first, so the container never holds more than this
                // banner.
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                // The container stays hidden; this method makes no further attempt to load.
                container.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** "small" shows the ad's headline only; any other size adds its body. */
    public void loadNativeAd(final Activity activity, final ViewGroup container, final String size) {
        new AdLoader.Builder(activity, unitId(activity, "adm_native"))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        TextView adText = new TextView(activity);
                        // size must not be null, because equals is called on it. With "small" the
                        // text is only the headline; with "", which the mining screens pass for
                        // the large slot, it is the headline, a newline and then the body.
                        adText.setText(size.equals("small") ? nativeAd.getHeadline() : nativeAd.getHeadline() + "\n" + nativeAd.getBody());
                        container.removeAllViews();
                        container.addView(adText);
                        // Set visible here because an earlier failed load may have left the
                        // container GONE.
                        container.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        container.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /** Shows the loaded interstitial, or reports onAdFailed at once and loads one for later. */
    public void showInterstitial(final Activity activity, final AdCallback callback) {
        // A local copy, so the callbacks below keep this ad after the field is cleared or
        // refilled.
        final InterstitialAd ad = interstitialAd;
        if (ad == null) {
            // The caller's flow goes on at once; the load started on the next line only serves a
            // later call.
            callback.onAdFailed();
            loadInterstitial(activity);
            return;
        }
        // Cleared before showing, so the same ad is never shown twice and the next load can fill
        // the field again.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onAdClosed();
                // The next load starts only after the current ad is gone, which keeps the field to
                // a single ad.
                loadInterstitial(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                callback.onAdFailed();
                loadInterstitial(activity);
            }
        });
        ad.show(activity);
    }

    public void loadInterstitial(Context context) {
        // While a load is in flight, repeated calls return here, so at most one load runs at a
        // time.
        if (interstitialLoading) return;
        interstitialLoading = true;
        InterstitialAd.load(context, unitId(context, "adm_interstitial"), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        // The flag is reset on both outcomes; if it were left true, every later
                        // call would return early and no interstitial would load again.
                        interstitialLoading = false;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        interstitialLoading = false;
                    }
                });
    }
}
