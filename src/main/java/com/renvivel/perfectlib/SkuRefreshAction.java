/*
 * Binds a SkuHandler instance and its client so that SkuHandler.access$8100 can run later as a
 * ThrowingRunnable step, with both values fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.TaskCancelable;

/**
 * Action that hands the SKU handler and its client to the handler's refresh step.
 */
final class SkuRefreshAction implements Functions.ThrowingRunnable {
    private final SkuHandler handler;
    private final TaskCancelable internalClient;

    private SkuRefreshAction(SkuHandler handler, TaskCancelable internalClient) {
        this.handler = handler;
        this.internalClient = internalClient;
    }

    public static Functions.ThrowingRunnable create(SkuHandler handler, TaskCancelable internalClient) {
        return new SkuRefreshAction(handler, internalClient);
    }

    @Override
    public void run() {
        // The static helper receives the handler explicitly, so the work applies to the captured
        // instance and not to any other.
        SkuHandler.access$8100(handler, internalClient);
    }
}
