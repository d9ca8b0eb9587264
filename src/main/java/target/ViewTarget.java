/*
 * Works out how large an image for a View should be and stores the active request on that View.
 * getSize answers at once when the view's size is already known. Otherwise it queues the callback
 * and adds one pre-draw listener, which answers every queued callback once a valid size appears.
 * The request handle lives in a view tag, so any target wrapping the same View sees the same
 * request.
 */
package target;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.zalrotro.mining.R;

import request.RequestHandle;
import util.Preconditions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@Deprecated
public abstract class ViewTarget<T extends View, Z> extends BaseTarget<Z> {
    public final T view;
    public final SizeDeterminer sizeDeterminer;

    @VisibleForTesting
    public static final class SizeDeterminer {
        @Nullable
        @VisibleForTesting
        public static Integer maxDisplayDimension;
        /**
         * Callbacks waiting for a valid size; getSize never adds the same callback twice.
         */
        public final ArrayList callbacks = new ArrayList();
        @Nullable
        public SizeReadyPreDrawListener preDrawListener;
        public final View view;

        public static final class SizeReadyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
            /**
             * The weak reference lets the determiner be collected while this listener is still
             * registered with the ViewTreeObserver; once it is collected, onPreDraw does nothing.
             */
            public final WeakReference<SizeDeterminer> sizeDeterminerRef;

            public SizeReadyPreDrawListener(@NonNull SizeDeterminer sizeDeterminer) {
                this.sizeDeterminerRef = new WeakReference<>(sizeDeterminer);
            }

            @Override
            public final boolean onPreDraw() {
                SizeDeterminer sizeDeterminer = this.sizeDeterminerRef.get();
                if (sizeDeterminer == null || sizeDeterminer.callbacks.isEmpty()) {
                    return true;
                }
                int width = sizeDeterminer.getTargetWidth();
                int height = sizeDeterminer.getTargetHeight();
                // A side is valid when it is positive or Integer.MIN_VALUE. While either side is
                // 0, the listener stays registered and tries again on the next pre-draw pass.
                boolean sizeValid = (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
                if (!sizeValid) {
                    return true;
                }
                // Iterates over a copy, so a callback may call getSize or removeCallback inside
                // onSizeReady without breaking the loop.
                for (Object next : new ArrayList(sizeDeterminer.callbacks)) {
                    ((SizeCallback) next).onSizeReady(width, height);
                }
                ViewTreeObserver viewTreeObserver = sizeDeterminer.view.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnPreDrawListener(sizeDeterminer.preDrawListener);
                }
                // After answering, the listener is removed and the queue emptied, so each queued
                // callback gets onSizeReady only once.
                sizeDeterminer.preDrawListener = null;
                sizeDeterminer.callbacks.clear();
                return true;
            }
        }

        public SizeDeterminer(@NonNull View view) {
            this.view = view;
        }

        public final int getTargetHeight() {
            int paddingTop = this.view.getPaddingTop() + this.view.getPaddingBottom();
            ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            return chooseDimension(this.view.getHeight(), layoutParams != null ? layoutParams.height : 0, paddingTop);
        }

        public final int getTargetWidth() {
            int paddingLeft = this.view.getPaddingLeft() + this.view.getPaddingRight();
            ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            return chooseDimension(this.view.getWidth(), layoutParams != null ? layoutParams.width : 0, paddingLeft);
        }

        /**
         * dimSize is the laid-out size, padSize the layout-params size and paddingSize the summed
         * padding. Example: width 300 with 20 padding gives 280; width 0 with layout width 200
         * gives 180; MATCH_PARENT (-1) before layout gives 0, which means wait.
         */
        public final int chooseDimension(int dimSize, int padSize, int paddingSize) {
            int realDim = dimSize - paddingSize;
            if (realDim > 0) {
                return realDim;
            }
            int realPadDim = padSize - paddingSize;
            if (realPadDim > 0) {
                return realPadDim;
            }
            // wrap_content on a laid-out view: fall back to the largest display dimension
            if (!this.view.isLayoutRequested() && padSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
                Context context = this.view.getContext();
                if (maxDisplayDimension == null) {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Preconditions.checkNotNull(windowManager);
                    Display defaultDisplay = windowManager.getDefaultDisplay();
                    Point point = new Point();
                    defaultDisplay.getSize(point);
                    maxDisplayDimension = Math.max(point.x, point.y);
                }
                // Padding is not subtracted here. Example: a 1080 by 1920 display gives 1920 for
                // both width and height.
                return maxDisplayDimension;
            }
            return 0;
        }
    }

    @Override
    @CallSuper
    public final void removeCallback(@NonNull SizeCallback cb) {
        this.sizeDeterminer.callbacks.remove(cb);
    }

    @Override
    @CallSuper
    public final void getSize(@NonNull SizeCallback cb) {
        SizeDeterminer sizeDeterminer = this.sizeDeterminer;
        int width = sizeDeterminer.getTargetWidth();
        int height = sizeDeterminer.getTargetHeight();
        // Uses the same validity rule as onPreDraw; a valid size bypasses the queue and the
        // listener entirely.
        boolean sizeValid = (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
        if (sizeValid) {
            cb.onSizeReady(width, height);
            return;
        }
        if (!sizeDeterminer.callbacks.contains(cb)) {
            sizeDeterminer.callbacks.add(cb);
        }
        // There is only one listener per determiner; later callbacks join the existing queue.
        if (sizeDeterminer.preDrawListener == null) {
            ViewTreeObserver viewTreeObserver = sizeDeterminer.view.getViewTreeObserver();
            SizeDeterminer.SizeReadyPreDrawListener sizeReadyPreDrawListener = new SizeDeterminer.SizeReadyPreDrawListener(sizeDeterminer);
            sizeDeterminer.preDrawListener = sizeReadyPreDrawListener;
            viewTreeObserver.addOnPreDrawListener(sizeReadyPreDrawListener);
        }
    }

    @Override
    public final void setRequest(@Nullable RequestHandle request) {
        // Passing null removes the stored handle, after which getRequest returns null.
        this.view.setTag(R.id.glide_custom_view_target_tag, request);
    }

    @Override
    @Nullable
    public final RequestHandle getRequest() {
        View targetView = this.view;
        Object tag = targetView.getTag(R.id.glide_custom_view_target_tag);
        if (tag == null) {
            return null;
        }
        if (tag instanceof RequestHandle) {
            return (RequestHandle) tag;
        }
        // Any other object under this tag key means the key was used elsewhere, so this throws
        // instead of returning a value of the wrong type.
        throw new IllegalArgumentException("You must not call setTag() on a view Glide is targeting");
    }

    @Override
    @CallSuper
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Stops waiting for a size: the listener is removed and pending callbacks are dropped, so
        // none of them will get onSizeReady.
        SizeDeterminer sizeDeterminer = this.sizeDeterminer;
        ViewTreeObserver viewTreeObserver = sizeDeterminer.view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(sizeDeterminer.preDrawListener);
        }
        sizeDeterminer.preDrawListener = null;
        sizeDeterminer.callbacks.clear();
    }

    /**
     * Each target owns one SizeDeterminer for its view, created here and never replaced.
     */
    public ViewTarget(@NonNull T view) {
        Preconditions.checkNotNull(view);
        this.view = view;
        this.sizeDeterminer = new SizeDeterminer(view);
    }

    @Override
    public final String toString() {
        return "Target for: " + this.view;
    }
}
