/*
 * Two-argument function mapping a T1 and a T2 to an R result.
 */
package app.network.functional;

public interface ThrowingBiFunction<T1, T2, R> {
    R apply(T1 t1, T2 t2);
}
