/*
 * Lifecycle callback tied to one activity that ignores every event except destruction. When that
 * activity is destroyed, it unregisters itself. Through the holder of its ListenerCleanupCallbacks
 * subclass, it then detaches the keyboard layout listener from the content view's first child and
 * clears both weak references.
 */
package app.keyboard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

public abstract class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;

    public ActivityLifecycleAdapter(FragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Callbacks arrive for every activity in the application, so only the activity this
        // adapter was created for triggers cleanup.
        if (activity == this.activity) {
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            // Assumes this object is a ListenerCleanupCallbacks whose holder is a
            // WeakListenerHolder, as KeyboardVisibility registers it; any other subclass fails
            // with ClassCastException.
            WeakListenerHolder holder = (WeakListenerHolder) ((ListenerCleanupCallbacks) this).holder;
            Activity trackedActivity = holder.activityRef.get();
            ViewTreeObserver.OnGlobalLayoutListener listener = holder.listenerRef.get();
            // Either reference may already be cleared by garbage collection, in which case removal
            // is skipped.
            if (trackedActivity != null && listener != null) {
                ((ViewGroup) trackedActivity.findViewById(android.R.id.content)).getChildAt(0).getViewTreeObserver()
                        .removeOnGlobalLayoutListener(listener);
            }
            // Both references are cleared either way, so the holder stops pointing at the
            // activity.
            holder.activityRef.clear();
            holder.listenerRef.clear();
        }
    }
}
