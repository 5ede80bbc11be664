/*
 * Maps the Common.Result of one step of a SKU download to its next value by handing it, with the
 * ten values captured at creation, to SkuHandler.access$18800. The handler, client, maps, tag
 * list, counter and callback are stored by reference, so several functions built over the same
 * objects share them and see each other's changes. Nothing is computed here; apply returns
 * whatever the handler returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.TaskCancelable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Function for the downloadSkus operation.
 */
final class DownloadSkusFunction implements Functions.ThrowingFunction {
    private final SkuHandler handler;
    private final TaskCancelable internalClient;
    private final Map skuMap;
    /**
     * The same AtomicInteger can be passed to many instances; a change made through one is seen by
     * all.
     */
    private final AtomicInteger pendingCount;
    private final Map skuSetMap;
    private final boolean refresh;
    private final SkuHandler.DownloadSkusCallback downloadCallback;
    /**
     * A plain int copied at creation, so it stays the same for this instance whatever happens to
     * the counter.
     */
    private final int requestCount;
    private final Map tagMap;
    private final List tagList;

    private DownloadSkusFunction(SkuHandler handler, TaskCancelable internalClient,
                                 Map skuMap, AtomicInteger pendingCount,
                                 Map skuSetMap, boolean refresh,
                                 SkuHandler.DownloadSkusCallback downloadCallback,
                                 int requestCount, Map tagMap, List tagList) {
        this.handler = handler;
        this.internalClient = internalClient;
        this.skuMap = skuMap;
        this.pendingCount = pendingCount;
        this.skuSetMap = skuSetMap;
        this.refresh = refresh;
        this.downloadCallback = downloadCallback;
        this.requestCount = requestCount;
        this.tagMap = tagMap;
        this.tagList = tagList;
    }

    public static Functions.ThrowingFunction create(SkuHandler handler, TaskCancelable internalClient,
                                          Map skuMap, AtomicInteger pendingCount,
                                          Map skuSetMap, boolean refresh,
                                          SkuHandler.DownloadSkusCallback downloadCallback,
                                          int requestCount, Map tagMap, List tagList) {
        return new DownloadSkusFunction(handler, internalClient, skuMap, pendingCount,
            skuSetMap, refresh, downloadCallback, requestCount, tagMap, tagList);
    }

    @Override
    public Object apply(Object value) {
        // The input must be a Common.Result or null; any other type throws ClassCastException
        // before the handler is called.
        return SkuHandler.access$18800(handler, internalClient, skuMap, pendingCount,
            skuSetMap, refresh, downloadCallback, requestCount, tagMap, tagList, (Common.Result) value);
    }
}
