/*
 * Tests a cache entry by casting the input to Caches.CacheEntry and returning the answer of
 * CacheHelper.access$4500; one shared instance serves every caller because it holds no state.
 */
package com.renvivel.perfectlib;

/**
 * Predicate over cache entries.
 */
final class CacheEntryPredicate implements Functions.ThrowingPredicate {
    private static final CacheEntryPredicate INSTANCE = new CacheEntryPredicate();

    private CacheEntryPredicate() {}

    public static Functions.ThrowingPredicate create() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object value) {
        return CacheHelper.access$4500((Caches.CacheEntry) value);
    }
}
