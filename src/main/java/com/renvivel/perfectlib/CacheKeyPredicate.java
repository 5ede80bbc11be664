/*
 * Tests a string key against one ConcurrentHashMap fixed at creation by passing both to
 * ApplyEffectUtility.access$4500, so each instance answers for that one map only.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Predicate for cache key checking.
 */
final class CacheKeyPredicate implements Common.Predicate {
    /**
     * The map is kept by reference, not copied, so later changes to it change what test returns.
     */
    private final ConcurrentHashMap cacheMap;

    private CacheKeyPredicate(ConcurrentHashMap cacheMap) {
        this.cacheMap = cacheMap;
    }

    public static Common.Predicate create(ConcurrentHashMap cacheMap) {
        return new CacheKeyPredicate(cacheMap);
    }

    @Override
    public boolean test(Object value) {
        return ApplyEffectUtility.access$4500(cacheMap, (String) value);
    }
}
