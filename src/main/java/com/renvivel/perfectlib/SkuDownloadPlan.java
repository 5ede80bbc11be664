/*
 * Plans and carries out SKU downloads from a metadata list. create keeps each OK entry's metadata
 * by guid and makes an Item for each one with no stored row. Each Item's download fetches its zips
 * and puts a SkuDownloader into installed. insertToDatabase then writes every installed SKU, so
 * all downloads must finish before it runs, and getResult finds the row only after that.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.internal.TaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuInfo;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuItemDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuItemInfo;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;
import com.renvivel.perfectlib.ymk.template.TemplateImporter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import db.Databases;
import dbutil.CursorUtils;
import http.HttpRequest;
import idusage.IdUsageTable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import network.NetworkTask;
import sku.SkuDownloader;
import sku.SkuDownloads;
import storage.DownloadPaths;

/**
 * The downloads that SKU metadata asks for: each SKU that the server knows and that is not yet
 * stored gets its content, image and DFP zips downloaded, installed and its rows written.
 */
final class SkuDownloadPlan {
    /**
     * Items for OK SKUs that had no stored row when the plan was made; callers drive each
     * download.
     */
    final List<Item> pendingItems = new ArrayList<>();
    /**
     * Metadata of every OK SKU by guid, stored or not. insertToDatabase looks installed SKUs up
     * here; a repeated guid replaces the earlier entry.
     */
    private final Map<String, SkuMetadata> metadata = new LinkedHashMap<>();
    /**
     * Downloaders whose install finished, keyed by guid. Items write to it under its own monitor,
     * so downloads may end on different threads.
     */
    private final Map<String, SkuDownloader> installed = new LinkedHashMap<>();
    private final Configuration.ImageSource imageSource;

    private SkuDownloadPlan(Configuration.ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    static SkuDownloadPlan create(List<SkuMetadata> metadataList, Configuration.ImageSource imageSource) {
        SkuDownloadPlan plan = new SkuDownloadPlan(imageSource);
        for (SkuMetadata m : metadataList) {
            // SKUs the server reports with any other status are neither kept nor downloaded.
            if (m.getStatus() != SkuMetadata.Status.OK) {
                continue;
            }
            plan.metadata.put(m.getGuid(), m);
            // A SKU already in the database stays in metadata but gets no Item, so it is not
            // downloaded again.
            if (!SkuDao.findByGuid(Databases.getReadable(), m.getGuid()).isPresent()) {
                plan.pendingItems.add(plan.new Item(m));
            }
        }
        return plan;
    }

    /** The stored SKU of guid once the plan is in the database. */
    Result getResult(String guid) {
        // A guid with no row gives a Result holding SkuInfo.EMPTY instead of failing.
        return new Result(SkuDao.findByGuid(Databases.getReadable(), guid).or(SkuInfo.EMPTY));
    }

    /** Writes the installed SKUs: their template rows, products, shades and usage records. */
    void insertToDatabase() {
        SQLiteDatabase db = Databases.getWritable();
        CursorUtils.runInTransaction(db, () -> {
            for (Map.Entry<String, SkuDownloader> e : installed.entrySet()) {
                TemplateImporter.insert(db, e.getValue().getTemplateResult());
                e.getValue().release();
                SkuMetadata m = metadata.get(e.getKey());
                SkuDao.insert(db, new SkuInfo(m.getGuid(), m.getName(), m.getName(), m.getVendor(), m.getType(), m.getSubType(), m.getLastModified(), ""));
                for (SkuMetadata.Item item : m.getItems()) {
                    SkuItemDao.insert(db, new SkuItemInfo(item.guid, m.getGuid(), item.name, item.customerInfo));
                }
                // The usage entry records the directory of the SKU's content zip download, stamped
                // with the current time.
                String folder = DownloadPaths.getDirectory(SkuDownloads.createDownloadItem(m, SkuDownloads.DownloadType.CONTENT_ZIP));
                IdUsageTable.insert(db, new IdUsageTable.Entry(m.getGuid(), System.currentTimeMillis(), IdUsageTable.UsageType.SKU, folder, 0));
            }
        });
    }

    static final class Result {
        private final SkuInfo sku;

        Result(SkuInfo sku) {
            this.sku = sku;
        }

        SkuInfo getSku() {
            return sku;
        }
    }

    final class Item {
        private final SkuMetadata sku;

        Item(SkuMetadata sku) {
            this.sku = sku;
        }

        /** Downloads and installs the SKU's zips; gives the SKU's guid. */
        Single<String> download(String requestedGuid, NetworkTask.Priority priority, TaskCancelable cancelable) {
            return Single.fromCallable(() -> {
                // Zips are fetched in DownloadType's enum order. A type whose URL is empty is
                // skipped, and cancellation is checked before each fetch, so a cancel stops
                // between files.
                for (SkuDownloads.DownloadType type : SkuDownloads.DownloadType.values()) {
                    String url = type == SkuDownloads.DownloadType.CONTENT_ZIP ? sku.getContentZipUrl()
                            : type == SkuDownloads.DownloadType.IMAGE_ZIP ? sku.getImageZipUrl() : sku.getDfpZipUrl();
                    if (url.isEmpty()) {
                        continue;
                    }
                    cancelable.checkCanceled();
                    HttpRequest.download(url, new File(DownloadPaths.getFilePath(SkuDownloads.createDownloadItem(sku, type))), null);
                }
                // Once the raw zips are on disk SkuDownloader installs them, and only then is the
                // SKU added to installed.
                SkuDownloader downloader = new SkuDownloader(sku);
                downloader.downloadAll(true);
                synchronized (installed) {
                    installed.put(sku.getGuid(), downloader);
                }
                return sku.getGuid();
            });
        }

        /** A failed download is tried twice more. */
        SingleTransformer<String, String> retryTransformer() {
            // retry resubscribes the fromCallable, so each retry starts again from the first zip.
            return single -> single.retry(2);
        }
    }
}
