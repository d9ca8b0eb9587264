/*
 * Both sides must pass. For example, (100, Integer.MIN_VALUE) is valid, while (100, 0) and (-5,
 * 20) are rejected, because zero and the other negatives fail.
 */
package util;

/** A size is valid when each side is positive or Integer.MIN_VALUE (the original size). */
public final class SizeValidator {
    public static boolean isValidSize(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    private static boolean isValidDimension(int dimension) {
        return dimension > 0 || dimension == Integer.MIN_VALUE;
    }
}
