package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.ErrorConverter;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuInfo;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import util.Logger;

/** A failed SKU download is logged and reported with the error the caller should see. */
final class SkuDownloadErrorHandler implements Function<Throwable, SingleSource<SkuInfo>> {
    static SkuDownloadErrorHandler create() {
        return new SkuDownloadErrorHandler();
    }

    @Override
    public SingleSource<SkuInfo> apply(Throwable t) {
        Logger.error("SkuDownloadErrorHandler", "SKU download failed.", t);
        return Single.error(ErrorConverter.convert(t));
    }
}
