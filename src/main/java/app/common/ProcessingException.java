/*
 * Unchecked exception raised with a message only.
 */
package app.common;

public final class ProcessingException extends RuntimeException {
    public ProcessingException(String message) {
        super(message);
    }
}
