package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.ErrorConverter;

import download.LookDownloader;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import util.Logger;

/** A failed look download is logged and reported with the error the caller should see. */
final class LookDownloadErrorHandler implements Function<Throwable, SingleSource<LookDownloader.Result>> {
    static LookDownloadErrorHandler create() {
        return new LookDownloadErrorHandler();
    }

    @Override
    public SingleSource<LookDownloader.Result> apply(Throwable t) {
        Logger.error("LookDownloadErrorHandler", "Look download failed.", t);
        return Single.error(ErrorConverter.convert(t));
    }
}
