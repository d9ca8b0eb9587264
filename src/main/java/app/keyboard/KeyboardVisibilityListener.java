/*
 * Detects the soft keyboard on each layout pass by comparing the root view's height with the
 * window's visible frame. Only transitions are reported to the callback.
 */
package app.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final View rootView;
   public boolean keyboardVisible;
   public final int threshold;
   public final Rect visibleFrame;
   public final KeyboardVisibilityCallback callback;
   public KeyboardVisibilityListener(FragmentActivity activity, View rootView, KeyboardVisibilityCallback callback) {
      this.rootView = rootView;
      this.callback = callback;
      this.visibleFrame = new Rect();
      // 100dp expressed in pixels
      float metrics = activity.getResources().getDisplayMetrics().densityDpi / 160.0F;
      // densityDpi/160 converts dp to px; at 480 dpi the threshold is round(100*3) = 300 px.
      this.threshold = Math.round(100.0F * metrics);
      this.keyboardVisible = false;
   }

   @Override
   public void onGlobalLayout() {
      this.rootView.getWindowVisibleDisplayFrame(this.visibleFrame);
      int diff = this.rootView.getRootView().getHeight() - this.visibleFrame.height();
      // Example at 480 dpi: a 900 px gap exceeds 300 and counts as shown, while a 120 px gap does
      // not.
      boolean isVisible = diff > this.threshold;
      // Reports only changes, so repeated layouts in the same state make no duplicate calls.
      if (isVisible != this.keyboardVisible) {
         this.keyboardVisible = isVisible;
         this.callback.onVisibilityChanged(isVisible);
      }
   }
}
