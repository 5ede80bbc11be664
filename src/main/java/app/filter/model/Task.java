/*
 * A Callable whose call returns T without declaring checked exceptions.
 */
package app.filter.model;

import java.util.concurrent.Callable;

public interface Task<T> extends Callable<T> {

	@Override
	T call();
}
