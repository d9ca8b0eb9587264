/*
 * AdCallback whose close and failure handlers do nothing, for ads nobody waits on.
 */
package app.zalrotro.mining.activities;

import app.ads.AdCallback;

public final class NoOpAdCallback implements AdCallback {
    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdFailed() {
    }
}
