/*
 * checkNotNull returns its argument unchanged, so calls can wrap an expression; null throws
 * NullPointerException.
 */
package util;

/** Argument checks. */
public final class Preconditions {
    public static <T> T checkNotNull(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}
