/*
 * Handles a SKU's image zip. It inherits the check and install steps and supplies the image zip
 * MD5 as the digest to compare against.
 */
package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;

class ImageZipHandler extends AbstractDownloadFileHandler {
    ImageZipHandler(SkuMetadata pSku, boolean useTempFile) {
        super(SkuDownloads.createDownloadItem(pSku, SkuDownloads.DownloadType.IMAGE_ZIP), useTempFile);
    }


    @Override
    public String getFileName() {
        return fileType.getSku().getImageZipMd5();
    }
}
