/*
 * A Row that also maps an int index through indexOf.
 */
package app.filter.model;

public interface IndexedItem<T> extends Row<T> {

	int indexOf(int i);
}
