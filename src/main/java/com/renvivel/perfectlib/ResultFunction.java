/*
 * Passes a Holders.Holder, with an owner, a count, a cache strategy, a client and a consumer fixed
 * at creation, to MakeupCamInternal.access$10800 and returns its result. The consumer is handed on
 * as an object rather than called here, so whether and when it runs is up to the callee. The five
 * captured values are the same for every holder passed through one instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.TaskCancelable;

/**
 * Function that hands a holder together with its settings to the camera internals.
 */
final class ResultFunction implements Functions.ThrowingFunction {
    private final MakeupCamInternal owner;
    private final int count;
    private final DownloadCacheStrategy cacheStrategy;
    private final TaskCancelable internalClient;
    /**
     * Stored as given; this class never calls it itself.
     */
    private final Functions.ThrowingConsumer consumer;

    private ResultFunction(MakeupCamInternal owner, int count, DownloadCacheStrategy cacheStrategy,
                           TaskCancelable internalClient, Functions.ThrowingConsumer consumer) {
        this.owner = owner;
        this.count = count;
        this.cacheStrategy = cacheStrategy;
        this.internalClient = internalClient;
        this.consumer = consumer;
    }

    public static Functions.ThrowingFunction create(MakeupCamInternal owner, int count,
                                          DownloadCacheStrategy cacheStrategy,
                                          TaskCancelable internalClient,
                                          Functions.ThrowingConsumer consumer) {
        return new ResultFunction(owner, count, cacheStrategy, internalClient, consumer);
    }

    @Override
    public Object apply(Object value) {
        return MakeupCamInternal.access$10800(owner, count, cacheStrategy, internalClient, consumer,
            (Holders.Holder) value);
    }
}
