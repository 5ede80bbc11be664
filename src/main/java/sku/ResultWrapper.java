/*
 * Shared RxJava function that wraps a SKU metadata collection in a successful Result. A null
 * collection fails in the Result constructor.
 */
package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;

import java.util.Collection;
import io.reactivex.functions.Function;

final class ResultWrapper implements Function {

    private static final ResultWrapper INSTANCE = new ResultWrapper();

    private ResultWrapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object t) {
        return new Result<Collection<SkuMetadata>>((Collection<SkuMetadata>) t);
    }
}
