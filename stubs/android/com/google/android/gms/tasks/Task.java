/*
 * Stand-in for Google Play services' Task (Play services are not served by Maven Central): the
 * called members only, over an already finished result or failure.
 */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Exception getException();

    /** A task finished with result or with failure (one of them null). */
    public static <T> Task<T> finished(final T result, final Exception failure) {
        return new Task<T>() {
            @Override
            public boolean isSuccessful() {
                return failure == null;
            }

            @Override
            public T getResult() {
                if (failure != null) throw new IllegalStateException(failure);
                return result;
            }

            @Override
            public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
                if (failure != null && exceptionType.isInstance(failure)) throw exceptionType.cast(failure);
                return getResult();
            }

            @Override
            public Exception getException() {
                return failure;
            }
        };
    }
}
