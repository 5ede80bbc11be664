/*
 * Callable that defers a call to LiveMakeupCtrl.access$6600, passing the first collection, the map
 * entry and the second collection in that order, until call runs. Raw types mean the result comes
 * back as a plain Object that callers must cast.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;

final class MergeEntriesCallable implements Callable {
    private final Collection left;
    private final Map.Entry entry;
    private final Collection right;

    private MergeEntriesCallable(Collection collection, Map.Entry entry, Collection collection2) {
        this.left = collection;
        this.entry = entry;
        this.right = collection2;
    }

    /**
     * The constructor is private, so create is the way to build one.
     */
    public static Callable create(Collection collection, Map.Entry entry, Collection collection2) {
        return new MergeEntriesCallable(collection, entry, collection2);
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return LiveMakeupCtrl.access$6600(this.left, this.entry, this.right);
    }
}
