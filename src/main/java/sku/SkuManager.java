package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;

import api.SkuApi;

import cache.DownloadCache;

import db.Database;

import makeup.BeautyMode;
import makeup.FeatureType;

import storage.DownloadPaths;

import utility.FileUtils;
import utility.Logger;
import utility.Validatable;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

import nk.a2_2;
import nk.j0_2;

public final class SkuManager {

    /*package-private*/ static final al.l_2 executor = xl.a_2.b(Executors.newSingleThreadExecutor(new vh.g_2().c("SkuManagerThread").b(Thread.MAX_PRIORITY).a()));

    private static final List<BeautyMode> featureTypes;

    private static final List<String> featureTypeNames;

    static {
        featureTypes = nk.p_2.C(BeautyMode.EYE_SHADOW, BeautyMode.EYE_LINES, BeautyMode.EYE_LASHES, BeautyMode.LIP_STICK, BeautyMode.BLUSH, BeautyMode.SKIN_TONER, BeautyMode.EYE_CONTACT, BeautyMode.EYE_BROW, BeautyMode.FACE_CONTOUR, BeautyMode.LIP_LINER);
        nk.p_2.y(BeautyMode.EYE_WEAR, BeautyMode.HAIR_BAND);

        nk.p_2.x(BeautyMode.HAIR_DYE);
        // featureTypes must be assigned before this call, since build() reads it.
        featureTypeNames = build();

    }

    /**
     * Null or empty guids give an error Result. Null and empty strings are dropped and logged, and
     * the rest are queried. options must not be null, since its fields are read directly.
     */
    public static al.m_2<Result<Collection<SkuMetadata>>> requestSkuMetadataByGuids(Collection<String> guids, SkuRequestOptions options) {
        if (Validatable.isEmpty(guids)) {
            IllegalArgumentException e = new IllegalArgumentException("guid is null or empty");
            Logger.critical("SkuManager", "requestSkuMetadataByGuids error", e);
            return al.m_2.w(new Result<Collection<SkuMetadata>>(e));
        }

        // 過濾(null/emptyString)
        Collection<String> validGuids = a2_2.d(guids, NonEmptyStringPredicate.getInstance());

        // A size mismatch is only logged; the query goes on with the valid guids.
        if (validGuids.size() != guids.size()) {
            Logger.critical("SkuManager", "guids validate failed!", new Throwable(mk.k_2.h(",").i("null").c(guids)));
        }

        // When no guid survives, the exception goes to al.m_2.x directly, instead of being wrapped
        // in a Result as above.
        if (Validatable.isEmpty(validGuids)) {
            return al.m_2.x(new IllegalArgumentException("empty guid collection"));
        }

        // downloadContent, downloadImage and downloadDfp become throwOnNotFound,
        // throwOnNotSupported and filterOk, respectively.
        SkuMetadataQuery.QueryConfig.QueryConfigBuilder queryConfigBuilder = new SkuMetadataQuery.QueryConfig.QueryConfigBuilder()
                .setGuids(validGuids)
                .setStatus(options.status)
                .setThrowOnNotFound(options.downloadContent)
                .setThrowOnNotSupported(options.downloadImage)
                .setFilterOk(options.downloadDfp);

        SkuMetadataQuery query = new SkuMetadataQuery(queryConfigBuilder.build());

        return query.query();
    }

    /**
     * Returns the same list instance on every call; it is built once in the static block.
     */
    public static List<String> getFeatureTypeNames() {
        return featureTypeNames;
    }

    public static void scheduleSkuTask(SkuMetadata pSku) {
        // The local path comes from SkuItem, whose key is the bare guid rather than a per-zip key.
        final String localPath = DownloadPaths.getDirectory(new SkuDownloads.SkuItem(pSku));
        DownloadCache.insert(Database.get(), DownloadCache.Record.create(pSku.getGuid(), DownloadCache.Type.SKU, localPath, 0L));
    }

    public static boolean areAllFilesPresent(SkuRecord metadata) {
        for (SkuDownloads.DownloadType type : SkuDownloads.DownloadType.values()) {
            if (!FileUtils.delete(new File(SkuDownloads.buildFilePath(metadata, type)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Names follow the order of featureTypes. BeautyMode entries whose FeatureType is UNDEFINED
     * are left out.
     */
    private static List<String> build() {
        List<BeautyMode> list = new LinkedList<BeautyMode>();
        list.addAll(featureTypes);
        nk.p_2.a_2 result = nk.p_2.S();

        for (Object item : j0_2.h(list, FeatureTypeMapper.getInstance())) {
            FeatureType featureType = (FeatureType) item;
            if (featureType == FeatureType.UNDEFINED) {
                continue;
            }
            result.j(featureType.toString());
        }

        return result.g();
    }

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

            /**
             * Defaults: all three flags true and status NORMAL.
             */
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
