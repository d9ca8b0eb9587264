/*
 * Implements Target with an empty onDestroy, so subclasses override it only when needed.
 */
package target;

/** A target with nothing to do on destroy. */
public abstract class BaseTarget<Z> implements Target<Z> {
    @Override
    public void onDestroy() {
    }
}
