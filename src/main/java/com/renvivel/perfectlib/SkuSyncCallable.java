/*
 * Callable binding one DownloadComponent and its TaskCancelable session; nothing is synced at
 * construction, and each call runs SkuHandler.syncComponent anew and returns its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.TaskCancelable;

import java.util.concurrent.Callable;

final class SkuSyncCallable implements Callable {

  private final TaskCancelable session;
  private final SkuDataForProtocol.DownloadComponent component;

  private SkuSyncCallable(TaskCancelable session, SkuDataForProtocol.DownloadComponent component) {
    this.session = session;
    this.component = component;
  }

  public static Callable get(TaskCancelable session, SkuDataForProtocol.DownloadComponent component) {
    return new SkuSyncCallable(session, component);
  }

  @Override
  public Object call() {
    return SkuHandler.syncComponent(this.session, this.component);
  }
}
