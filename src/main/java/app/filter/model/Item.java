/*
 * A Row whose getValue no longer declares the checked JSONException.
 */
package app.filter.model;

public interface Item<T> extends Row<T> {

	@Override
	T getValue();
}
