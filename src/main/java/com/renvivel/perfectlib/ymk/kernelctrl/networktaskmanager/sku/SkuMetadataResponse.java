package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;

import java.util.Collections;
import java.util.List;

/** SKU metadata from the server, with a digest of the list it belongs to. */
public final class SkuMetadataResponse {
    private String digest = "";
    private List<SkuMetadata> skus = Collections.emptyList();

    public String getDigest() {
        return digest;
    }

    public List<SkuMetadata> getSkus() {
        return skus;
    }
}
