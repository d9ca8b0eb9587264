/*
 * Connects a load's lifecycle to an ImageView. Subclasses decide how a resource is set. This class
 * keeps at most one Animatable, starts it when a resource arrives or when onStart runs, and stops
 * it on onStop or clear.
 */
package target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> {
    @Nullable
    public Animatable animatable;

    public abstract void setResource(@Nullable Z z);

    @Override
    public final void onResourceReady(@NonNull Object obj) {
        // The resource is set before it is started, so an animated drawable is already on the view
        // when it begins.
        setResource((Z) obj);
        if (obj instanceof Animatable) {
            Animatable resourceAnimatable = (Animatable) obj;
            this.animatable = resourceAnimatable;
            resourceAnimatable.start();
            return;
        }
        this.animatable = null;
    }

    @Override
    public final void onLoadStarted(@Nullable Drawable drawable) {
        // The resource is cleared first and the placeholder set last, so the placeholder is what
        // the view ends up showing.
        setResource(null);
        this.animatable = null;
        this.view.setImageDrawable(drawable);
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable drawable) {
        setResource(null);
        this.animatable = null;
        this.view.setImageDrawable(drawable);
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable drawable) {
        // The superclass drops the pending size wait, then any running animation is stopped before
        // the view is cleared.
        super.onLoadCleared(drawable);
        Animatable current = this.animatable;
        if (current != null) {
            current.stop();
        }
        setResource(null);
        this.animatable = null;
        this.view.setImageDrawable(drawable);
    }

    @Override
    public final void onStart() {
        Animatable current = this.animatable;
        if (current != null) {
            current.start();
        }
    }

    @Override
    public final void onStop() {
        Animatable current = this.animatable;
        if (current != null) {
            current.stop();
        }
    }

    public ImageViewTarget(ImageView imageView) {
        super(imageView);
    }
}
