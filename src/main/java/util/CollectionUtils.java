/*
 * Null-tolerant collection helpers: a null collection or map counts as empty, and a null list or
 * collection is swapped for the shared immutable empty list, so adding to that result throws
 * UnsupportedOperationException.
 */
package util;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CollectionUtils {
    private CollectionUtils() {}

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static <T> Set<T> newSet() {
        // The set is a view over a ConcurrentHashMap's keys, so threads may update it at once, but
        // adding null throws NullPointerException.
        return Collections.newSetFromMap(new ConcurrentHashMap<>());
    }

    public static <T> Collection<T> nullToEmptyCollection(Collection<T> collection) {
        return collection == null ? Collections.emptyList() : collection;
    }

    public static <T> List<T> nullToEmptyList(List<T> list) {
        return list == null ? Collections.emptyList() : list;
    }
}
