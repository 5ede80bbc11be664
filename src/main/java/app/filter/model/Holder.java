/*
 * Contract for anything that can hand out a Range of T.
 */
package app.filter.model;

import common.Range;

public interface Holder<T> {

	Range<T> getRange();
}
