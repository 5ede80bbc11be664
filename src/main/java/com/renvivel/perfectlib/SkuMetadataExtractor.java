/*
 * Maps a metadata response to its SKUs, so a stream of responses can be flattened into single
 * SkuMetadata items.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuMetadataResponse;

import io.reactivex.functions.Function;

/** The SKUs of a metadata answer. */
final class SkuMetadataExtractor implements Function<SkuMetadataResponse, Iterable<SkuMetadata>> {
    static SkuMetadataExtractor create() {
        return new SkuMetadataExtractor();
    }

    @Override
    public Iterable<SkuMetadata> apply(SkuMetadataResponse response) {
        return response.getSkus();
    }
}
