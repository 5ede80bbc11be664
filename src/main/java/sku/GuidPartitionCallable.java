/*
 * Splits the query's GUID collection into consecutive lists of at most 30. For example, 65 GUIDs
 * become lists of 30, 30 and 5, and each list becomes one request.
 */
package sku;

import java.util.concurrent.Callable;
import com.google.common.collect.Iterables;

final class GuidPartitionCallable implements Callable {

    private final SkuMetadataQuery query;

    private GuidPartitionCallable(SkuMetadataQuery query) {
        this.query = query;
    }

    public static Callable create(SkuMetadataQuery query) {
        return new GuidPartitionCallable(query);
    }

    @Override
    public Object call() {
        return Iterables.partition(query.config.guids, 30);
    }
}
