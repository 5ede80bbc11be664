package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;

import java.util.Collection;

/**
 * Turns a Throwable from earlier steps into an error Result, so the input must be a Throwable.
 */
final class ErrorResultMapper implements fl.g_2 {

    private static final ErrorResultMapper INSTANCE = new ErrorResultMapper();

    private ErrorResultMapper() {
    }

    public static fl.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object arg0) {
        return new Result<Collection<SkuMetadata>>((Throwable) arg0);
    }
}
