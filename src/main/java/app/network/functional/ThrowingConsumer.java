/*
 * Single-argument callback that takes a T and returns nothing.
 */
package app.network.functional;

public interface ThrowingConsumer<T> {
    void accept(T t);
}
