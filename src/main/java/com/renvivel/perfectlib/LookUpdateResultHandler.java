package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.ErrorConverter;

import download.LookDownloader;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/** A failed background look update fails the update task with the error the caller would see. */
final class LookUpdateResultHandler implements Function<Throwable, SingleSource<LookDownloader.Result>> {
    static LookUpdateResultHandler create() {
        return new LookUpdateResultHandler();
    }

    @Override
    public SingleSource<LookDownloader.Result> apply(Throwable t) {
        return Single.error(ErrorConverter.convert(t));
    }
}
