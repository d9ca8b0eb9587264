/*
 * Represents a failed outcome as a Failure wrapping its throwable. A successful value travels as a
 * plain Object, and exceptionOrNull returns null for anything that is not a Failure, including
 * null itself.
 */
package app.common;

import java.io.Serializable;

import runtime.Checks;

public final class Result<T> implements Serializable {
    public static final Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure?((Result.Failure)result).exception:null;
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            super();
            Checks.checkParameterNotNull(exception, "exception");
            this.exception = exception;
        }

        public boolean equals(Object other) {
            // Two failures are equal when their exceptions compare equal, and hashCode follows the
            // same throwable.
            return other instanceof Result.Failure && Checks.areEqual(this.exception, ((Result.Failure)other).exception);
        }

        public int hashCode() {
            return this.exception.hashCode();
        }

        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }
}
