/*
 * Computes a value on first request and caches it, using double-checked locking on a volatile
 * field. The shared UNINITIALIZED sentinel marks the not-yet-computed state, so a producer that
 * returns null is still cached and not called again.
 */
package app.common;

import java.io.Serializable;

import functions.Producer;
import runtime.Checks;

public final class LazyValue<T> implements ValueHolder<T>, Serializable {
    public Producer<? extends T> initializer;
    public volatile Object value;
    public final Object lock;

    public LazyValue(Producer initializer) {
        super();
        this.initializer = initializer;
        this.value = ThrowableUtils.UNINITIALIZED;
        this.lock = this;
    }

    @Override
    public T getValue() {
        // Fast path: once set, the value is returned by a single volatile read without taking the
        // lock.
        Object value = this.value;
        if (value != ThrowableUtils.UNINITIALIZED) {
            return (T) value;
        } else {
            synchronized(this.lock) {
                // Re-read under the lock, since another thread may have initialized the value
                // between the first check and acquiring the monitor.
                Object current = this.value;
                if (current == ThrowableUtils.UNINITIALIZED) {
                    Producer<? extends T> initializer = this.initializer;
                    Checks.checkNotNull(initializer);

                    current = initializer.invoke();
                    this.value = current;
                    // The producer is dropped after its one use so anything it captures can be
                    // collected.
                    this.initializer = null;
                }

                return (T) current;
            }
        }
    }

    public String toString() {
        // Checks the sentinel directly so that printing never forces initialization.
        boolean isRevealed = this.value != ThrowableUtils.UNINITIALIZED;
        return isRevealed ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
