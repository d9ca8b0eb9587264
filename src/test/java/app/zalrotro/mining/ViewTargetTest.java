/*
 * Checks the view targets that size and fill an ImageView. getSize takes the laid-out size minus
 * padding, else the layout params, else the display size for WRAP_CONTENT, and it waits for a
 * pre-draw pass when none is known. The request is kept in the view's tag, and the image targets
 * set drawables and start or stop an Animatable with the target's lifecycle. Each test gets a
 * fresh activity and size list, and record writes every delivered size as width x height.
 */
package app.zalrotro.mining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import request.RequestHandle;
import target.BitmapImageViewTarget;
import target.DrawableImageViewTarget;
import target.SimpleSizeTarget;
import target.SizeCallback;
import target.ViewTarget;

@RunWith(RobolectricTestRunner.class)
public class ViewTargetTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> sizes = new ArrayList<>();
    /**
     * Records each delivered size as WxH text so that a test can compare the whole sequence at
     * once.
     */
    private final SizeCallback record = (width, height) -> sizes.add(width + "x" + height);

    private ImageView view(ViewGroup.LayoutParams params) {
        ImageView view = new ImageView(activity);
        view.setLayoutParams(params);
        return view;
    }

    @Test
    public void sizeComesFromTheLaidOutView_thenTheLayoutParams_thenTheDisplayForWrapContent() {
        ImageView laidOut = view(new ViewGroup.LayoutParams(10, 10));
        laidOut.setPadding(5, 5, 5, 5);
        laidOut.layout(0, 0, 100, 50);
        // Laid out at 100 x 50 with 5 px padding on each side, the view gives 90x40. The 10 x 10
        // params are ignored once the view has a size.
        new DrawableImageViewTarget(laidOut).getSize(record);

        // This view is never laid out, so the 200 x 120 params are used.
        new DrawableImageViewTarget(view(new ViewGroup.LayoutParams(200, 120))).getSize(record);

        ImageView wrap = view(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 40));
        wrap.layout(0, 0, 0, 0);
        // A WRAP_CONTENT width falls back to the largest display dimension, while the fixed height
        // of 40 comes from the params.
        new DrawableImageViewTarget(wrap).getSize(record);
        int display = ViewTarget.SizeDeterminer.maxDisplayDimension;
        assertTrue(display > 0);
        assertEquals(List.of("90x40", "200x120", display + "x40"), sizes);
    }

    @Test
    public void anUnknownSizeWaitsForThePreDrawPass() {
        // Zero params and no layout leave the size unknown, so callbacks must wait for a pre-draw
        // pass on the attached view.
        ImageView view = view(new ViewGroup.LayoutParams(0, 0));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);
        DrawableImageViewTarget target = new DrawableImageViewTarget(view);
        target.getSize(record);
        // The same callback registered twice is delivered only once, as the single 30x20 below
        // shows.
        target.getSize(record);
        assertTrue(sizes.isEmpty());
        view.getViewTreeObserver().dispatchOnPreDraw();
        // A pre-draw pass while the size is still zero delivers nothing, and the callbacks keep
        // waiting.
        assertTrue(sizes.isEmpty());

        view.layout(0, 0, 30, 20);
        view.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(List.of("30x20"), sizes);
        // After delivery the pre-draw listener is removed, so a further pass adds nothing.
        assertNull(target.sizeDeterminer.preDrawListener);
        view.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, sizes.size());

        SizeCallback removed = (w, h) -> sizes.add("removed");
        ImageView other = view(new ViewGroup.LayoutParams(0, 0));
        DrawableImageViewTarget otherTarget = new DrawableImageViewTarget(other);
        otherTarget.getSize(removed);
        // A callback removed before the size is known is never called.
        otherTarget.removeCallback(removed);
        other.layout(0, 0, 30, 20);
        other.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, sizes.size());
    }

    @Test
    public void theRequestIsTheViewsTag_andAnyOtherTagIsRefused() {
        ImageView view = view(new ViewGroup.LayoutParams(10, 10));
        DrawableImageViewTarget target = new DrawableImageViewTarget(view);
        assertNull(target.getRequest());
        // The request is stored as the view's tag under glide_custom_view_target_tag.
        RequestHandle request = new RequestHandle() {};
        target.setRequest(request);
        assertSame(request, target.getRequest());
        view.setTag(R.id.glide_custom_view_target_tag, "mine");
        // A tag under that id that is not a RequestHandle makes getRequest throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, target::getRequest);
    }

    /**
     * A ColorDrawable that also implements Animatable, so tests can see when a target starts or
     * stops it.
     */
    static final class Spinner extends ColorDrawable implements Animatable {
        boolean running;

        @Override
        public void start() {
            running = true;
        }

        @Override
        public void stop() {
            running = false;
        }

        @Override
        public boolean isRunning() {
            return running;
        }
    }

    @Test
    public void imageTargetsSetTheirResource_andRunAnAnimatableOnlyWhileStarted() {
        ImageView view = view(new ViewGroup.LayoutParams(10, 10));
        DrawableImageViewTarget target = new DrawableImageViewTarget(view);
        Spinner spinner = new Spinner();
        // An Animatable resource is set on the view and started at once.
        target.onResourceReady(spinner);
        assertSame(spinner, view.getDrawable());
        assertTrue(spinner.running);
        target.onStop();
        assertFalse(spinner.running);
        target.onStart();
        assertTrue(spinner.running);
        ColorDrawable placeholder = new ColorDrawable();
        // Clearing stops the animation, forgets it and shows the placeholder.
        target.onLoadCleared(placeholder);
        assertFalse(spinner.running);
        assertNull(target.animatable);
        assertSame(placeholder, view.getDrawable());

        // A plain drawable leaves no animatable, and a failed load with a null drawable clears the
        // image.
        target.onResourceReady(new ColorDrawable());
        assertNull(target.animatable);
        target.onLoadFailed(null);
        assertNull(view.getDrawable());

        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The bitmap target wraps the bitmap in a BitmapDrawable.
        new BitmapImageViewTarget(view).onResourceReady(bitmap);
        assertSame(bitmap, ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap());

        new SimpleSizeTarget<Object>() {
            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void onResourceReady(Object resource) {
            }
        }.getSize(record);
        // A SimpleSizeTarget reports Integer.MIN_VALUE for both sides by default. sizes holds only
        // this entry because each test has its own list.
        assertEquals(List.of(Integer.MIN_VALUE + "x" + Integer.MIN_VALUE), sizes);
    }
}
