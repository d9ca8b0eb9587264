/*
 * Keeps only weak references to the activity and its layout listener, so the registered lifecycle
 * callbacks do not keep a destroyed activity reachable.
 */
package app.keyboard;

import android.app.Activity;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public final class WeakListenerHolder implements Cleanup {
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public WeakListenerHolder(FragmentActivity activity, KeyboardVisibilityListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listenerRef = new WeakReference<>(listener);
    }
}
