/*
 * A functional interface: each call to invoke returns a T, as the implementation decides.
 */
package functions;

/** Produces a value on demand. */
public interface Producer<T> {
    T invoke();
}
