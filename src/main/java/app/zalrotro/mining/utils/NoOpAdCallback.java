/*
 * Ad callback that does nothing when the ad flow ends, for callers with no follow-up step.
 */
package app.zalrotro.mining.utils;

public final class NoOpAdCallback implements MyApplication.AdCallback {
    @Override
    public final void onDone() {}
}
