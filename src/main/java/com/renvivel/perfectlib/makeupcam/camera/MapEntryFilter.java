/*
 * Adapts LiveMakeupCtrl.filterEntry to the ThrowingFunction interface by binding its two
 * collections, so each entry given to apply is passed together with them. Because of the raw
 * types, the input must be a Map.Entry or the cast throws ClassCastException.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import app.network.functional.ThrowingFunction;

import java.util.Collection;
import java.util.Map;

final class MapEntryFilter implements ThrowingFunction {
    private final Collection keys;
    private final Collection values;

    private MapEntryFilter(Collection collection, Collection collection1) {
        keys = collection;
        values = collection1;
    }

    public static ThrowingFunction of(Collection collection, Collection collection1) {
        return new MapEntryFilter(collection, collection1);
    }

    @Override
    public Object apply(Object obj) {
        return LiveMakeupCtrl.filterEntry(keys, values, (Map.Entry) obj);
    }
}
