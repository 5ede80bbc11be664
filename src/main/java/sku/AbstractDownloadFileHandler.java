/*
 * Base for the handlers that check and unpack one downloaded SKU zip, described by the item a
 * subclass passes in. isReady compares the local file with the MD5 the subclass returns from
 * getFileName. install unzips that file into the "_temp" directory and, when useTempFile is false,
 * moves or copies the result into the item's directory. getTargetPath tells callers which of the
 * two directories ends up holding the content.
 */
package sku;

import util.Exceptions;
import utility.FileUtils;
import util.Logger;

import java.io.File;
import java.io.IOException;

import zip.ZipUtils;

abstract class AbstractDownloadFileHandler implements FileHandler {
    final SkuDownloads.SkuDownloadItem fileType;
    /**
     * When true, the unpacked content stays in the "_temp" directory, which becomes the target.
     * When false, the content is moved into the item directory and the temp directory is deleted.
     */
    private final boolean useTempFile;

    AbstractDownloadFileHandler(SkuDownloads.SkuDownloadItem fileType, boolean useTempFile) {
        this.fileType = fileType;
        this.useTempFile = useTempFile;
    }

    private String getTempPath() {
        return SkuDownloads.getDirectory(fileType) + "_temp";
    }

    public String getTargetPath() {
        return useTempFile ? getTempPath() : SkuDownloads.getDirectory(fileType);
    }

    @Override
    public boolean isReady() {
        final File downloadFile = getDownloadFile();

        try {
            if (downloadFile.exists()) {
                // A mismatch is thrown on purpose so that it reaches the catch below, the same as
                // any other failure.
                boolean isValidMD5 = SkuDownloads.isMd5Match(getFileName(), downloadFile);
                Logger.debug("SkuDownloadFileHandlers", "[isFileReady] downloadFile=" + downloadFile + ", isFileExisting=true, isValidMD5=" + isValidMD5);
                if (!isValidMD5) throw new RuntimeException("MD5 check failed");
                return true;
            } else {
                Logger.debug("SkuDownloadFileHandlers", "[isFileReady] downloadFile=" + downloadFile + ", isFileExisting=false");
                return false;
            }
        } catch (Throwable ignored) {
            // Every failure, including a bad MD5, deletes the download so the next attempt starts
            // from a fresh file, and the method reports not ready.
            FileUtils.delete(downloadFile);
            return false;
        }
    }

    File getDownloadFile() {
        return new File(SkuDownloads.getFilePath(fileType));
    }


    @Override
    public void install(boolean removePrivateFile) {
        final File dstDir = new File(getTargetPath());
        final File tempFile = new File(getTempPath());
        final File srcFile = getDownloadFile();

        try {
            // The zip is always unpacked into the temp directory first, even when the final target
            // is the item directory.
            ZipUtils.unzip(srcFile, tempFile);

            if (!useTempFile) {
                // A missing target lets the whole temp directory be renamed in one step. An
                // existing target has the unpacked files copied over it instead.
                if (!dstDir.exists()) {
                    if (!tempFile.renameTo(dstDir)) {
                        throw new IOException("Can't rename src=\"" + tempFile + "\" to dst=\"" + dstDir + "\"");
                    }
                } else {
                    FileUtils.copy(tempFile, dstDir);
                }
            }
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        } finally {
            // Runs on success and on failure. The temp directory is removed only when it is not
            // the target, and the downloaded zip only when the caller asks.
            if (!useTempFile) FileUtils.delete(tempFile);
            if (removePrivateFile) FileUtils.delete(srcFile);
        }
    }
}
