/*
 * An AdCallback passed to AdManager.showInterstitial; whichever outcome is reported, the same
 * stopEthMining call runs.
 */
package app.zalrotro.mining.activities;

import app.ads.AdCallback;
import app.zalrotro.mining.utils.MyApplication;

/**
 * Both ad outcomes stop ETH mining, so stopping does not depend on the ad showing.
 */
public final class EthMiningStopCallback implements AdCallback {
    @Override
    public final void onAdClosed() {
        MyApplication.stopEthMining();
    }

    @Override
    public final void onAdFailed() {
        MyApplication.stopEthMining();
    }
}
