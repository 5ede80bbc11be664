/*
 * Turns the map produced by one SKU download step into the next value by passing it, with a
 * handler, client, list, two maps, counter, callback and request count captured at creation, to
 * SkuHandler.access$15000. The collections and the AtomicInteger are kept by reference, so the
 * state they hold is shared with anyone else holding the same objects.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.TaskCancelable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Function applied to a downloaded SKU map.
 */
final class DownloadSkusMapFunction implements Functions.ThrowingFunction {
    private final SkuHandler handler;
    private final TaskCancelable internalClient;
    private final List skuList;
    private final Map skuMap;
    private final Map skuSetMap;
    /**
     * Shared counter: every holder of this AtomicInteger sees changes made through it.
     */
    private final AtomicInteger pendingCount;
    private final SkuHandler.DownloadSkusCallback downloadCallback;
    private final int requestCount;

    private DownloadSkusMapFunction(SkuHandler handler, TaskCancelable internalClient,
                                    List skuList, Map skuMap, Map skuSetMap,
                                    AtomicInteger pendingCount,
                                    SkuHandler.DownloadSkusCallback callback, int requestCount) {
        this.handler = handler;
        this.internalClient = internalClient;
        this.skuList = skuList;
        this.skuMap = skuMap;
        this.skuSetMap = skuSetMap;
        this.pendingCount = pendingCount;
        this.downloadCallback = callback;
        this.requestCount = requestCount;
    }

    public static Functions.ThrowingFunction create(SkuHandler handler, TaskCancelable internalClient,
                                          List skuList, Map skuMap, Map skuSetMap,
                                          AtomicInteger pendingCount,
                                          SkuHandler.DownloadSkusCallback callback,
                                          int requestCount) {
        return new DownloadSkusMapFunction(handler, internalClient, skuList, skuMap, skuSetMap,
            pendingCount, callback, requestCount);
    }

    @Override
    public Object apply(Object value) {
        // The input is cast to Map, so a value of any other type fails here with
        // ClassCastException, while null passes the cast.
        return SkuHandler.access$15000(handler, internalClient, skuList, skuMap, skuSetMap,
            pendingCount, downloadCallback, requestCount, (Map) value);
    }
}
