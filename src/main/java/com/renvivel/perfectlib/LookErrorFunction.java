/*
 * Maps a failure in a look download to a value by passing the Throwable, with a list, a map, a
 * callback, a shared counter and a request count captured at creation, to LookHandler.access$8800.
 * The list, map and AtomicInteger are kept by reference, so handling one failure can touch state
 * seen by other holders of the same objects.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Error handler for look downloads.
 */
final class LookErrorFunction implements Functions.ThrowingFunction {
    private final List lookList;
    private final Map lookMap;
    private final LookHandler.DownloadLooksCallback callback;
    /**
     * Shared with every holder of this AtomicInteger, so its value is not private to this
     * function.
     */
    private final AtomicInteger pendingCount;
    private final int requestCount;

    private LookErrorFunction(List lookList, Map lookMap,
                              LookHandler.DownloadLooksCallback callback,
                              AtomicInteger pendingCount, int requestCount) {
        this.lookList = lookList;
        this.lookMap = lookMap;
        this.callback = callback;
        this.pendingCount = pendingCount;
        this.requestCount = requestCount;
    }

    public static Functions.ThrowingFunction create(List lookList, Map lookMap,
                                          LookHandler.DownloadLooksCallback callback,
                                          AtomicInteger pendingCount, int requestCount) {
        return new LookErrorFunction(lookList, lookMap, callback, pendingCount, requestCount);
    }

    @Override
    public Object apply(Object value) {
        return LookHandler.access$8800(lookList, lookMap, callback, pendingCount, requestCount,
            (Throwable) value);
    }
}
