/*
 * Turns one chunk of GUIDs into a SKU collection request that carries the query's status, built
 * through RequestFactory. SkuMetadataQuery maps each chunk through it with concatMapSingle.
 */
package sku;

import app.network.request.RequestFactory;

import java.util.List;
import io.reactivex.functions.Function;

final class SkuQueryMapper implements Function {

    private final SkuMetadataQuery query;

    private SkuQueryMapper(SkuMetadataQuery query) {
        this.query = query;
    }

    public static Function create(SkuMetadataQuery query) {
        return new SkuQueryMapper(query);
    }

    @Override
    public Object apply(Object arg0) {
        return new RequestFactory.SkuCollectionRequest((List<String>) arg0)
                .setStatus(query.config.status)
                .build();
    }
}
