/*
 * Supplies a Filterable2 of T through a single get method.
 */
package app.filter.model;

import common.Filterable2;

public interface Source<T> {

	Filterable2<T> get();
}
