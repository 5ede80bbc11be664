/*
 * Combines Disposable with IndexedItem and adds no members of its own.
 */
package app.filter.model;

import core.Disposable;

public interface DisposableItem<T> extends Disposable, IndexedItem<T> {
}
