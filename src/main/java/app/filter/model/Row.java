/*
 * Contract for a value row: match, read (may throw JSONException), emptiness check, reset.
 */
package app.filter.model;

import org.json.JSONException;

public interface Row<T> {

	boolean matches(T t);

	T getValue() throws JSONException;

	boolean isEmpty();

	void reset();
}
