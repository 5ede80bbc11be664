/*
 * Handles the content zip of a SKU. After the shared unzip, install parses makeup_template.xml
 * from the target directory and keeps the parse result. getProcessResult and releaseTemplate
 * therefore work only after install has reached the parser; before that they throw
 * IllegalStateException.
 */
package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;
import com.renvivel.perfectlib.ymk.template.TemplateParser;

import makeup.MakeupTemplate;

import util.Exceptions;
import util.Logger;

import java.io.File;

class ContentZipHandler extends AbstractDownloadFileHandler {
    /**
     * Null until install runs the parser. It is set even when the parser reports an exception, and
     * in that case install throws.
     */
    private TemplateParser.ProcessResult processResult;

    ContentZipHandler(SkuMetadata pSku, boolean useTempFile) {
        super(SkuDownloads.createDownloadItem(pSku, SkuDownloads.DownloadType.CONTENT_ZIP), useTempFile);
    }

    private void ensureProcessed() {
        if (processResult == null) {
            throw new IllegalStateException("ProcessResult is null. Maybe ZIP not exist, didn't call #unzipAndParse(), or parsing failed?");
        }
    }

    @Override
    public void install(boolean removePrivateFile) {
        super.install(removePrivateFile);
        // The absolute target path is passed with a trailing platform separator, next to the
        // template file name.
        processResult = TemplateParser.parse(
                new File(getTargetPath()).getAbsolutePath() + File.separator,
                "makeup_template.xml",
                MakeupTemplate.Source.SKU);

        // Parse failures come back inside the result rather than being thrown. They are logged
        // with the SKU key and then rethrown here.
        if (processResult.getException() != null) {
            Logger.error("SkuDownloadFileHandlers", "parse template got exception, sku GUID: " + fileType.getKey(), processResult.getException());
            throw Exceptions.propagate(processResult.getException());
        }
    }

    @Override
    public String getFileName() {
        return fileType.getSku().getContentZipMd5();
    }

    public TemplateParser.ProcessResult getProcessResult() {
        ensureProcessed();
        return processResult;
    }

    public void releaseTemplate() {
        ensureProcessed();
        TemplateParser.release(processResult);
    }
}
