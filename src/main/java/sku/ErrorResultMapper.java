/*
 * Shared stateless RxJava function that turns an error into a failed Result, so the error travels
 * as a value. The input must be a Throwable, and Result rejects null.
 */
package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;

import java.util.Collection;
import io.reactivex.functions.Function;

final class ErrorResultMapper implements Function {

    private static final ErrorResultMapper INSTANCE = new ErrorResultMapper();

    private ErrorResultMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object t) {
        return new Result<Collection<SkuMetadata>>((Throwable) t);
    }
}
