/*
 * Requests SKU metadata in chunks of up to 30 GUIDs and returns a Single typed as one Result for
 * the whole query. query partitions config.guids through GuidPartitionCallable, emits each chunk,
 * and sends one request per chunk through SkuQueryMapper. applyPipeline subscribes on SkuManager's
 * single-thread scheduler. It then threads SkuMetadataChecker, ErrorResultMapper, ResultUnwrapper
 * and ResultWrapper through the chain in that order.
 */
package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuMetadataResponse;

import api.SkuApi;

import util.Logger;
import util.CollectionUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;

/*package-private*/ final class SkuMetadataQuery {
    /**
     * Read directly by GuidPartitionCallable, SkuQueryMapper and SkuMetadataChecker, each of which
     * holds a reference to this query.
     */
    final QueryConfig config;

    /*package-private*/ SkuMetadataQuery(QueryConfig config) {
        this.config = config;
    }

    private Single<Result<Collection<SkuMetadata>>> applyPipeline(Observable<SkuMetadataResponse> source) {
        // subscribeOn makes the subscription happen on SkuManager's single-thread executor, and
        // that includes running the partitioning callable.
        return source
                .subscribeOn(SkuManager.executor)
                .L(2L)
                .t0(SkuMetadataChecker.create(this))
                .w0(ErrorResultMapper.getInstance())
                .m0(ResultUnwrapper.getInstance())
                .u0()
                .J(ResultWrapper.getInstance())
                ;
    }

    public Single<Result<Collection<SkuMetadata>>> query() {
        Logger.debug("SkuManager", "begin query sku metadata");

        // Guarded again here because the builder's default guid collection is an empty set. The
        // failure is returned as a failed Result inside a Single, not as a stream error.
        if (CollectionUtils.isEmpty(config.guids)) {
            return Single.just(new Result<Collection<SkuMetadata>>(new IllegalAccessException("you must setup one of status/guidList(not empty) to builder!")));
        }

        // The callable runs only at subscription. flattenAsObservable with the identity function
        // then emits each chunk as its own item, in order.
        Observable<List<String>> source = Single.fromCallable(GuidPartitionCallable.create(this))
                .flattenAsObservable(Functions.identity());

        // concatMapSingle waits for each chunk's request to finish before subscribing to the next,
        // so responses arrive in chunk order.
        return applyPipeline(source
                .concatMapSingle(SkuQueryMapper.create(this))
        );
    }

    /**
     * Immutable settings taken from the builder. guids keeps the reference passed to setGuids;
     * from SkuManager, that is a live filtered view of the caller's collection.
     */
    public static final class QueryConfig {

        final Collection<String> guids;
        final boolean throwOnNotFound;
        final boolean throwOnNotSupported;
        final SkuApi.Status status;
        final boolean filterOk;

        private QueryConfig(QueryConfigBuilder builder) {
            guids = builder.guids;
            throwOnNotFound = builder.throwOnNotFound;
            throwOnNotSupported = builder.throwOnNotSupported;
            filterOk = builder.filterOk;
            status = builder.status;
        }

        public static final class QueryConfigBuilder {

            /**
             * Defaults: no GUIDs, throw on not-found and on not-supported, keep only OK SKUs, and
             * NORMAL status. A query built without GUIDs returns a failed Result.
             */
            private Collection<String> guids = Collections.emptySet();
            private boolean throwOnNotFound = true;
            private boolean throwOnNotSupported = true;
            private boolean filterOk = true;
            private SkuApi.Status status = SkuApi.Status.NORMAL;

            QueryConfigBuilder setStatus(final SkuApi.Status status) {
                this.status = status;
                return this;
            }

            QueryConfigBuilder setGuids(final Collection<String> guids) {
                this.guids = guids;
                return this;
            }

            QueryConfigBuilder setThrowOnNotFound(final boolean shouldThrow) {
                this.throwOnNotFound = shouldThrow;
                return this;
            }

            QueryConfig build() {
                return new QueryConfig(this);
            }

            QueryConfigBuilder setThrowOnNotSupported(final boolean shouldThrow) {
                this.throwOnNotSupported = shouldThrow;
                return this;
            }

            QueryConfigBuilder setFilterOk(final boolean filterOk) {
                this.filterOk = filterOk;
                return this;
            }
        }
    }
}
