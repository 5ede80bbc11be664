package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;

import java.util.Collection;

/**
 * Wraps a plain metadata collection back into a success Result after unwrapping.
 */
final class ResultWrapper implements fl.g_2 {

    private static final ResultWrapper INSTANCE = new ResultWrapper();

    private ResultWrapper() {
    }

    public static fl.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object arg0) {
        return new Result<Collection<SkuMetadata>>((Collection<SkuMetadata>) arg0);
    }
}
