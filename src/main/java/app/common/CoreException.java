/*
 * Unchecked exception built with a message and cause, or empty.
 */
package app.common;

public final class CoreException extends RuntimeException {
    public CoreException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public CoreException() { }
}
