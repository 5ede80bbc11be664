/*
 * Drives the content, image and DFP handlers of one SKU, with none of them using a temp target.
 * downloadAll installs, in that order, each handler whose file passes its ready check.
 * getTemplateResult and release then work on the content handler's parsed template, and both throw
 * if that template was never parsed.
 */
package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;
import com.renvivel.perfectlib.ymk.template.TemplateParser;
import com.google.common.collect.ImmutableList;

public class SkuDownloader extends SkuDownloaderBase {

    private final ContentZipHandler contentHandler;
    private final ImageZipHandler imageHandler;
    private final DfpZipHandler dfpHandler;

    public SkuDownloader(SkuMetadata sku) {
        super(sku);
        contentHandler = new ContentZipHandler(sku, false);
        imageHandler = new ImageZipHandler(sku, false);
        dfpHandler = new DfpZipHandler(sku, false);
    }

    public TemplateParser.ProcessResult getTemplateResult() {
        return contentHandler.getProcessResult();
    }

    public void downloadAll(boolean removePrivateFile) {
        for (FileHandler handler : ImmutableList.of(contentHandler, imageHandler, dfpHandler)) {
            if (handler.isReady()) {
                handler.install(removePrivateFile);
            }
        }
    }

    public void release() {
        contentHandler.releaseTemplate();
    }
}
