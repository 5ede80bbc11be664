/*
 * Handles a SKU's DFP zip. It inherits the check and install steps and supplies the SKU's DFP zip
 * MD5 as the digest to compare against.
 */
package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;

class DfpZipHandler extends AbstractDownloadFileHandler {

    DfpZipHandler(SkuMetadata pSku, boolean useTempFile) {
        super(SkuDownloads.createDownloadItem(pSku, SkuDownloads.DownloadType.DFP_ZIP), useTempFile);
    }

    @Override
    public String getFileName() {
        return fileType.getSku().getDfpZipMd5();
    }

}
