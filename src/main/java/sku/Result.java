/*
 * Holds either a non-null value or a non-null error, never both. Success is judged by the value
 * alone. getOrThrow returns the value or rethrows the stored error through Exceptions.propagate.
 */
package sku;

import util.Exceptions;
import dagger.internal.Preconditions;

public final class Result<V> {

    private final V value;
    private final Throwable error;

    Result(V value) {
        this.value = Preconditions.checkNotNull(value);
        this.error = null;
    }

    Result(Throwable error) {
        this.error = Preconditions.checkNotNull(error);
        this.value = null;
    }

    public boolean isSuccess() {
        return value != null;
    }

    public V getOrThrow() {
        if (isSuccess()) {
            return value;
        } else {
            throw Exceptions.propagate(error);
        }
    }
}
