/*
 * Single-argument function from T to R whose apply may throw JSONException.
 */
package app.network.functional;

import org.json.JSONException;

public interface ThrowingFunction<T, R> {
    R apply(T t) throws JSONException;
}
