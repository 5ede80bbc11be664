/*
 * Base class for SkuDownloader. Its constructor takes the SKU and stores nothing.
 */
package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;

public class SkuDownloaderBase {
    SkuDownloaderBase(SkuMetadata sku) {
    }
}
