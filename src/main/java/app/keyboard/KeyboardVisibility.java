/*
 * Installs keyboard visibility detection on an activity. It attaches a KeyboardVisibilityListener
 * to the layout of the content view's first child, then registers lifecycle callbacks that remove
 * the listener when the activity is destroyed.
 */
package app.keyboard;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

public final class KeyboardVisibility {
   @SuppressWarnings("all")
   public static void install(FragmentActivity activity, KeyboardVisibilityCallback callback) {
      if (activity == null) {
         throw new NullPointerException("Parameter:activity must not be null");
      }
      // The content view must already have a child, or contentView is null and the next call
      // throws.
      View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
      KeyboardVisibilityListener listenerLayout = new KeyboardVisibilityListener(activity, contentView, callback);
      contentView.getViewTreeObserver().addOnGlobalLayoutListener(listenerLayout);
      WeakListenerHolder weakListenerHolder = new WeakListenerHolder(activity, listenerLayout);
      activity.getApplication().registerActivityLifecycleCallbacks(new ListenerCleanupCallbacks(activity, weakListenerHolder));
   }
}
