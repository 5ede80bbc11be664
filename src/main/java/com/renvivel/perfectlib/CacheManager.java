package com.renvivel.perfectlib;

import com.google.common.util.concurrent.SettableFuture;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;
import util.Logger;

/** While the SDK runs, trims the download cache to the size the app set, once at start. */
final class CacheManager {
    private volatile Disposable task = Disposables.disposed();

    private CacheManager() {}

    static CacheManager create() {
        return new CacheManager();
    }

    void start() {
        task.dispose();
        task = CacheCleaner.cleanUp(PerfectLib.getCacheSizeInMb(), SettableFuture.create())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> Logger.info("CacheManager", "cache trimmed"),
                        t -> Logger.error("CacheManager", "cache trim failed", t));
    }

    void stop() {
        task.dispose();
    }
}
