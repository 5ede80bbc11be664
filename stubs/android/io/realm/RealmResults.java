// Stand-in for Realm's RealmResults: the objects a query found, as a list.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A fixed, writable list copy, unlike Realm's live, read-only results.
 */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<? extends E> found) {
        super(found);
    }

    public E first() {
        return get(0);
    }

    public E last() {
        return get(size() - 1);
    }

    public boolean isLoaded() {
        return true;
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        ArrayList<E> sorted = new ArrayList<>(this);
        RealmQuery.sortBy(sorted, fieldName, sortOrder);
        return new RealmResults<>(sorted);
    }
}
