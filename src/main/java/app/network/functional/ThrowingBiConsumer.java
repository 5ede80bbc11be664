/*
 * Two-argument callback that takes a T1 and a T2 and returns nothing.
 */
package app.network.functional;

public interface ThrowingBiConsumer <T1, T2>{
    void accept(T1 t1, T2 t2);
}
