/*
 * Static helper that returns a new StringBuilder whose content starts as the given text.
 */
package text;

/** Starts a StringBuilder with the given text. */
public final class StringBuilderFactory {
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
