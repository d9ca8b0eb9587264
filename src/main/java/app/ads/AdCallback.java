/*
 * AdManager.showInterstitial reports each show request through one of these two methods.
 */
package app.ads;

/**
 * Told how an interstitial ended: closed by the user, or not shown at all.
 */
public interface AdCallback {
    void onAdClosed();

    /**
     * Also reported when no interstitial was loaded yet, so a caller's next step must not depend
     * on an ad showing.
     */
    void onAdFailed();
}
