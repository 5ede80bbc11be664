/*
 * Single-argument boolean test over a value of type T.
 */
package app.network.functional;

public interface ThrowingPredicate <T> {
    boolean test(T t);
}
