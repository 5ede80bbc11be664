/*
 * Adapts SkuHandler.syncSkuData to an RxJava Function: each emitted SkuDataForProtocol is passed
 * along with the session, component count, progress step, callback and two AtomicInteger counters
 * fixed at construction, and the call's result is returned. The counters are held by reference,
 * not copied, so every apply of one instance works on the same totals, and so does whoever created
 * them.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.TaskCancelable;

import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.functions.Function;

final class SkuSyncFunction implements Function {

  private final TaskCancelable session;
  private final int componentCount;
  private final AtomicInteger syncedCount;
  private final SkuHandler.SyncServerCallback callback;
  private final double progressStep;
  private final AtomicInteger failedCount;

  private SkuSyncFunction(TaskCancelable session, int componentCount, AtomicInteger syncedCount, SkuHandler.SyncServerCallback callback, double progressStep, AtomicInteger failedCount) {
    this.session = session;
    this.componentCount = componentCount;
    this.syncedCount = syncedCount;
    this.callback = callback;
    this.progressStep = progressStep;
    this.failedCount = failedCount;
  }

  public static Function get(TaskCancelable session, int componentCount, AtomicInteger syncedCount, SkuHandler.SyncServerCallback callback, double progressStep, AtomicInteger failedCount) {
    return new SkuSyncFunction(session, componentCount, syncedCount, callback, progressStep, failedCount);
  }

  @Override
  public Object apply(Object value) {
    return SkuHandler.syncSkuData(this.session, this.componentCount, this.syncedCount, this.callback, this.progressStep, this.failedCount, (SkuDataForProtocol) value);
  }
}
