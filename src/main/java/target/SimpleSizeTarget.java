/*
 * Target that asks for the source's original size: width and height are both Integer.MIN_VALUE,
 * which the error text calls Target#SIZE_ORIGINAL. getSize answers at once, so no callback is ever
 * queued; that is why removeCallback and the load and lifecycle hooks are empty. Only the request
 * handle is kept, in a plain field.
 */
package target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import request.RequestHandle;
import util.SizeValidator;

public abstract class SimpleSizeTarget<R> implements Target<R> {
    public final int height;
    @Nullable
    public RequestHandle request;
    public final int width;

    @Override
    public final void removeCallback(@NonNull SizeCallback cb) {
    }

    @Override
    public final void onLoadStarted(@Nullable Drawable placeholder) {
    }

    @Override
    public final void setRequest(@Nullable RequestHandle request) {
        this.request = request;
    }

    @Override
    public final void getSize(@NonNull SizeCallback cb) {
        cb.onSizeReady(this.width, this.height);
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    @Nullable
    public final RequestHandle getRequest() {
        return this.request;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    public SimpleSizeTarget() {
        // Throws IllegalArgumentException, with both values in the text, if SizeValidator rejects
        // Integer.MIN_VALUE for both sides.
        if (!SizeValidator.isValidSize(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }
}
