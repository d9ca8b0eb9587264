/*
 * Read-only access to a value, implemented by LazyValue.
 */
package app.common;

public interface ValueHolder<T> {

    T getValue();
}
