/*
 * Receives the list from one SKU-set download request and passes it, with the locale, refresh
 * flag, two maps, callback, shared counter and request count fixed at creation, to
 * SkuHandler.access$11300. The state for the whole download lives outside this object: the maps
 * and the AtomicInteger are stored by reference, so every consumer built over the same objects
 * works on the same maps and counter.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Consumer for downloaded SKU set lists.
 */
final class DownloadSkuSetsResultConsumer implements Functions.ThrowingConsumer {
    private final String locale;
    private final boolean refresh;
    private final Map skuSets;
    private final Map skuSetsByKey;
    private final SkuHandler.DownloadSkuSetsCallback downloadCallback;
    /**
     * Shared by reference with any other consumer given the same AtomicInteger, so its value
     * reflects all of them, not just this one.
     */
    private final AtomicInteger pendingCount;
    /**
     * A plain int fixed at creation; unlike pendingCount it stays the same as results arrive.
     */
    private final int requestCount;

    private DownloadSkuSetsResultConsumer(String locale, boolean refresh, Map skuSets,
                                          Map skuSetsByKey,
                                          SkuHandler.DownloadSkuSetsCallback callback,
                                          AtomicInteger pendingCount, int requestCount) {
        this.locale = locale;
        this.refresh = refresh;
        this.skuSets = skuSets;
        this.skuSetsByKey = skuSetsByKey;
        this.downloadCallback = callback;
        this.pendingCount = pendingCount;
        this.requestCount = requestCount;
    }

    public static Functions.ThrowingConsumer create(String locale, boolean refresh, Map skuSets,
                                          Map skuSetsByKey,
                                          SkuHandler.DownloadSkuSetsCallback callback,
                                          AtomicInteger pendingCount, int requestCount) {
        return new DownloadSkuSetsResultConsumer(locale, refresh, skuSets, skuSetsByKey,
            callback, pendingCount, requestCount);
    }

    @Override
    public void accept(Object value) {
        SkuHandler.access$11300(locale, refresh, skuSets, skuSetsByKey, downloadCallback,
            pendingCount, requestCount, (List) value);
    }
}
