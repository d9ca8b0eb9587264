/*
 * Throws a NullPointerException naming the parameter when a required argument is null; otherwise
 * it returns normally.
 */
package internal;

/** Parameter checks. */
public final class Checks {
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
