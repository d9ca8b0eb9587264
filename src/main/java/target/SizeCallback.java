/*
 * A single-method callback that hands a width and height pair to its listener.
 */
package target;

/** Told the size a target wants, once it is known. */
public interface SizeCallback {
    void onSizeReady(int width, int height);
}
