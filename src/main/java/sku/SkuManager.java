/*
 * Entry points for SKU metadata requests and local SKU bookkeeping. requestSkuMetadataByGuids
 * cleans the GUID collection and turns the request options into a SkuMetadataQuery configuration.
 * It returns that query's Single, whose subscription runs on the single-thread scheduler declared
 * here. Other helpers record a SKU directory in the download cache, check that a record's three
 * zip files exist, and expose feature type names. Those names are derived once, at class load,
 * from a fixed BeautyMode list.
 */
package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;

import api.SkuApi;

import cache.DownloadCache;

import db.Databases;

import makeup.BeautyMode;
import makeup.FeatureType;

import storage.DownloadPaths;

import utility.FileUtils;
import util.Logger;
import util.CollectionUtils;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import io.reactivex.Single;
import com.google.common.base.Joiner;
import io.reactivex.Scheduler;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import io.reactivex.schedulers.Schedulers;

public final class SkuManager {

    /*package-private*/ static final Scheduler executor = Schedulers.from(Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat("SkuManagerThread").setPriority(Thread.MAX_PRIORITY).build()));

    /**
     * Fixed list of makeup modes whose feature types become featureTypeNames. Its order sets the
     * order of the names.
     */
    private static final List<BeautyMode> featureTypes;

    /**
     * Built once in the static block and immutable, so every caller of getFeatureTypeNames
     * receives the same list.
     */
    private static final List<String> featureTypeNames;

    static {
        featureTypes = ImmutableList.of(BeautyMode.EYE_SHADOW, BeautyMode.EYE_LINES, BeautyMode.EYE_LASHES, BeautyMode.LIP_STICK, BeautyMode.BLUSH, BeautyMode.SKIN_TONER, BeautyMode.EYE_CONTACT, BeautyMode.EYE_BROW, BeautyMode.FACE_CONTOUR, BeautyMode.LIP_LINER);
        ImmutableList.of(BeautyMode.EYE_WEAR, BeautyMode.HAIR_BAND);

        ImmutableList.of(BeautyMode.HAIR_DYE);
        // Must run after featureTypes is assigned, because build reads that list.
        featureTypeNames = build();

    }

    public static Single<Result<Collection<SkuMetadata>>> requestSkuMetadataByGuids(Collection<String> guids, SkuRequestOptions options) {
        // Input that CollectionUtils.isEmpty rejects is returned as a Single carrying a failed
        // Result. Subscribers therefore see the error through Result.getOrThrow rather than as a
        // stream error.
        if (CollectionUtils.isEmpty(guids)) {
            IllegalArgumentException e = new IllegalArgumentException("guid is null or empty");
            Logger.error("SkuManager", "requestSkuMetadataByGuids error", e);
            return Single.just(new Result<Collection<SkuMetadata>>(e));
        }

        // 過濾(null/emptyString)
        Collection<String> validGuids = Collections2.filter(guids, NonEmptyStringPredicate.getInstance());

        // Collections2.filter returns a live filtered view, so size() counts only the matching
        // GUIDs. A mismatch means some GUIDs were null or empty. The full input is logged as a
        // comma-joined list with nulls written as "null", and the bad entries are dropped.
        if (validGuids.size() != guids.size()) {
            Logger.error("SkuManager", "guids validate failed!", new Throwable(Joiner.on(",").useForNull("null").join(guids)));
        }

        // When no guid survives, the exception goes to Single.x directly, instead of being wrapped
        // in a Result as above.
        if (CollectionUtils.isEmpty(validGuids)) {
            return Single.error(new IllegalArgumentException("empty guid collection"));
        }

        // Options map onto query flags by position: downloadContent sets throwOnNotFound,
        // downloadImage sets throwOnNotSupported, and downloadDfp sets filterOk. With default
        // options, the query therefore throws on not-found or not-supported SKUs and keeps only OK
        // ones.
        SkuMetadataQuery.QueryConfig.QueryConfigBuilder queryConfigBuilder = new SkuMetadataQuery.QueryConfig.QueryConfigBuilder()
                .setGuids(validGuids)
                .setStatus(options.status)
                .setThrowOnNotFound(options.downloadContent)
                .setThrowOnNotSupported(options.downloadImage)
                .setFilterOk(options.downloadDfp);

        SkuMetadataQuery query = new SkuMetadataQuery(queryConfigBuilder.build());

        return query.query();
    }

    public static List<String> getFeatureTypeNames() {
        return featureTypeNames;
    }

    /**
     * Resolves the directory of the item keyed by the bare GUID, then inserts a cache record of
     * type SKU for that GUID and directory through the writable database.
     */
    public static void scheduleSkuTask(SkuMetadata pSku) {
        final String localPath = DownloadPaths.getDirectory(new SkuDownloads.SkuItem(pSku));
        DownloadCache.insert(Databases.getWritable(), DownloadCache.Record.create(pSku.getGuid(), DownloadCache.Type.SKU, localPath, 0L));
    }

    public static boolean areAllFilesPresent(SkuRecord metadata) {
        // Checks each download type in enum order and stops at the first missing file. A true
        // result means all three zip paths exist; their digests are not checked here.
        for (SkuDownloads.DownloadType type : SkuDownloads.DownloadType.values()) {
            if (!new File(SkuDownloads.buildFilePath(metadata, type)).exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies featureTypes into a new list, maps each mode to its feature type lazily through
     * Lists.transform, and keeps the string form of every type except UNDEFINED. The result can
     * therefore be shorter than featureTypes.
     */
    private static List<String> build() {
        List<BeautyMode> list = new LinkedList<BeautyMode>();
        list.addAll(featureTypes);
        ImmutableList.Builder result = ImmutableList.builder();

        for (Object item : Lists.transform(list, FeatureTypeMapper.getInstance())) {
            FeatureType featureType = (FeatureType) item;
            if (featureType == FeatureType.UNDEFINED) {
                continue;
            }
            result.add(featureType.toString());
        }

        return result.build();
    }

    /**
     * Immutable request options, created only through SkuRequestOptionsBuilder. Every download
     * flag defaults to true and the status defaults to NORMAL.
     */
    public static final class SkuRequestOptions {

        private final boolean downloadContent;
        private final boolean downloadImage;
        private final boolean downloadDfp;
        private final SkuApi.Status status;

        private SkuRequestOptions(SkuRequestOptionsBuilder builder) {
            downloadContent = builder.downloadContent;
            downloadImage = builder.downloadImage;
            downloadDfp = builder.downloadDfp;
            status = builder.status;
        }

        public static final class SkuRequestOptionsBuilder {

            private boolean downloadContent = true;
            private boolean downloadImage = true;
            private boolean downloadDfp = true;
            private SkuApi.Status status = SkuApi.Status.NORMAL;

            public SkuRequestOptionsBuilder setStatus(final SkuApi.Status status) {
                this.status = status;
                return this;
            }

            public SkuRequestOptionsBuilder setDownloadContent(final boolean download) {
                this.downloadContent = download;
                return this;
            }

            public SkuRequestOptions build() {
                return new SkuRequestOptions(this);
            }

            public SkuRequestOptionsBuilder setDownloadImage(final boolean download) {
                this.downloadImage = download;
                return this;
            }

            public SkuRequestOptionsBuilder setDownloadDfp(final boolean download) {
                this.downloadDfp = download;
                return this;
            }
        }
    }
}
