/*
 * Supplies the holder that its superclass reads when the tracked activity is destroyed.
 */
package app.keyboard;

import androidx.fragment.app.FragmentActivity;

public final class ListenerCleanupCallbacks extends ActivityLifecycleAdapter {
    public final Cleanup holder;

    public ListenerCleanupCallbacks(FragmentActivity activity, WeakListenerHolder holder) {
        super(activity);
        this.holder = holder;
    }
}
