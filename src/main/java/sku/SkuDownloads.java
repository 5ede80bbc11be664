/*
 * Static helpers that link SKU metadata to download items, paths and digests. createDownloadItem
 * picks the content, image or DFP item for a SKU; each item's key is the SKU GUID joined to the
 * type name. Items are resolved to directories and file paths through DownloadPaths. isMd5Match
 * compares a file's MD5 hex string with an expected value.
 */
package sku;

import android.text.TextUtils;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;

import download.DownloadItem;

import storage.DownloadPaths;

import util.Logger;

import java.io.File;
import java.util.concurrent.Executors;
import com.google.common.io.Files;
import com.google.common.hash.Hashing;
import io.reactivex.schedulers.Schedulers;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

public final class SkuDownloads {

    static {
        Schedulers.from(Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat("SkuDownloaderThread").setPriority(Thread.MAX_PRIORITY).build()));
    }

    /**
     * Builds a path under the root download directory from the record's GUID, version and type
     * name. For example, GUID g1, version 3 and CONTENT_ZIP give
     * .../mcsdk/download/sku/g1_3_CONTENT_ZIP. SkuManager.areAllFilesPresent checks these paths.
     */
    public static String buildFilePath(SkuRecord sku, DownloadType pDownloadType) {
        return DownloadPaths.getRootDir() + "/mcsdk/download/sku/" + sku.getGuid() + "_" + sku.getVersion() + "_" + pDownloadType;
    }

    /**
     * A read or hashing failure is logged and yields an empty string instead of throwing, so the
     * comparison then fails against any non-empty expected MD5.
     */
    private static String computeFileMd5(String path) {
        try {
            return Files.hash(new File(path), Hashing.md5()).toString();
        } catch (Throwable e) {
            Logger.error("SkuDownloader", "", e);
            return "";
        }
    }

    static String getDirectory(DownloadItem item) {
        return DownloadPaths.getDirectory(item);
    }

    static String getFilePath(DownloadItem item) {
        return DownloadPaths.getFilePath(item);
    }

    /**
     * A null type throws NullPointerException from the switch itself, before the default branch is
     * reached.
     */
    public static SkuDownloadItem createDownloadItem(SkuMetadata sku, DownloadType type) {
        switch (type) {
            case CONTENT_ZIP:
                return new ContentZipItem(sku);
            case IMAGE_ZIP:
                return new ImageZipItem(sku);
            case DFP_ZIP:
                return new DfpZipItem(sku);
            default:
                throw new UnsupportedOperationException("DownloadType doesn't match");
        }
    }

    /**
     * TextUtils.equals accepts a CharSequence on either side. The computed side is never null,
     * because failures produce an empty string.
     */
    static boolean isMd5Match(CharSequence md5, File file) {
        return TextUtils.equals(md5, computeFileMd5(file.getPath()));
    }

    /**
     * Describes one downloadable unit to DownloadPaths: the SKU, a key, a directory name and a
     * suffix that is always empty. The last-modified time is read from the SKU each time it is
     * asked for.
     */
    public static class SkuDownloadItem implements DownloadItem {

        private final SkuMetadata sku;
        private final String key;
        private final String dir;
        private final String suffix;

        SkuDownloadItem(SkuMetadata sku, String key, String dir) {
            this.sku = sku;
            this.key = key;
            this.dir = dir;
            this.suffix = "";
        }

        SkuMetadata getSku() {
            return sku;
        }

        @Override
        public long getLastModified() {
            return sku.getLastModified();
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getDir() {
            return dir;
        }

        @Override
        public String getSuffix() {
            return suffix;
        }
    }

    /**
     * The DFP, content and image items share the "sku" directory and differ only in the type name
     * after the GUID in their key, for example g1_DFP_ZIP.
     */
    static class DfpZipItem extends SkuDownloadItem {

        DfpZipItem(SkuMetadata sku) {
            super(sku, sku.skuGUID + "_" + DownloadType.DFP_ZIP, "sku");
        }
    }

    static class ContentZipItem extends SkuDownloadItem {

        ContentZipItem(SkuMetadata sku) {
            super(sku, sku.skuGUID + "_" + DownloadType.CONTENT_ZIP, "sku");
        }
    }

    static class ImageZipItem extends SkuDownloadItem {

        ImageZipItem(SkuMetadata sku) {
            super(sku, sku.skuGUID + "_" + DownloadType.IMAGE_ZIP, "sku");
        }
    }

    /**
     * Keyed by the bare GUID, this item resolves to the SKU's own directory, which SkuManager
     * records in the download cache.
     */
    static class SkuItem extends SkuDownloadItem {

        SkuItem(SkuMetadata sku) {
            super(sku, sku.skuGUID, "sku");
        }
    }

    /**
     * The constant order is the order in which areAllFilesPresent checks the files. The constant
     * names appear in item keys and file paths.
     */
    public enum DownloadType {
        CONTENT_ZIP, IMAGE_ZIP, DFP_ZIP;
    }
}
