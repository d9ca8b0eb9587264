/*
 * Image view target that casts its resource to Drawable and sets it on the ImageView. The null
 * that ImageViewTarget passes on start, failure and clear removes the current image.
 */
package target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public final class DrawableImageViewTarget extends ImageViewTarget {
    public DrawableImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public final void setResource(@Nullable Object obj) {
        ((ImageView) this.view).setImageDrawable((Drawable) obj);
    }
}
