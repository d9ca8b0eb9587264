/*
 * Image view target that shows its resource by casting it to Bitmap and calling setImageBitmap; a
 * resource that is not a Bitmap fails the cast.
 */
package target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapImageViewTarget extends ImageViewTarget {
    public BitmapImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public final void setResource(Object obj) {
        ((ImageView) this.view).setImageBitmap((Bitmap) obj);
    }
}
