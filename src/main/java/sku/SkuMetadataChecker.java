/*
 * Sorts the SKUs of one metadata response by status and applies the owning query's flags.
 * Non-empty not-found or not-supported lists are logged, and each throws when its matching flag is
 * set. Otherwise it returns a successful Result holding either only the OK SKUs or every SKU,
 * depending on filterOk. SkuMetadataQuery creates it with itself as the source of those flags.
 */
package sku;

import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.perfectlib.exceptions.SkuNotSupportedException;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuMetadataResponse;

import util.Logger;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import com.google.common.collect.Lists;
import io.reactivex.functions.Function;

final class SkuMetadataChecker implements Function {

    private final SkuMetadataQuery query;

    private SkuMetadataChecker(SkuMetadataQuery query) {
        this.query = query;
    }

    public static Function create(SkuMetadataQuery query) {
        return new SkuMetadataChecker(query);
    }

    @Override
    public Object apply(Object arg0) {
        SkuMetadataResponse response = (SkuMetadataResponse) arg0;
        Logger.debug("SkuManager", "begin check sku metadata status");

        // all keeps every SKU in response order. SKUs with a status outside the three handled
        // cases land only here, so filterOk drops them.
        List<SkuMetadata> all = new LinkedList<SkuMetadata>();
        List<SkuMetadata> notFound = new LinkedList<SkuMetadata>();
        List<SkuMetadata> notSupported = new LinkedList<SkuMetadata>();

        List<SkuMetadata> okList = new LinkedList<SkuMetadata>();

        for (SkuMetadata s : response.getSkus()) {

            all.add(s);

            switch (s.getStatus()) {
                case OK:
                    okList.add(s);
                    break;
                case NOT_FOUND:
                    notFound.add(s);
                    break;
                case NOT_SUPPORT:
                    notSupported.add(s);
                    break;
                default:
            }
        }

        Logger.debug("SkuManager", "finish check sku metadata status");

        // Not-found is checked first, so when both lists are non-empty and both flags are set,
        // SkuNotFoundException is the one thrown. Its message is the bracketed GUID list, for
        // example [g1, g2].
        if (!notFound.isEmpty()) {
            Logger.warn("SkuManager", "sku not found: " + notFound);
            if (query.config.throwOnNotFound) {
                throw new SkuNotFoundException(Lists.transform(notFound, SkuGuidMapper.getInstance()).toString());
            }

        }

        if (!notSupported.isEmpty()) {
            Logger.warn("SkuManager", "sku not supported: " + notSupported);
            if (query.config.throwOnNotSupported) {
                throw new SkuNotSupportedException(Lists.transform(notSupported, SkuIdentityMapper.getInstance()).toString());
            }
        }

        Logger.debug("SkuManager", "return sku metadata and wrap in Result");

        // With filterOk set, a response whose SKUs are all non-OK yields an empty collection.
        // Result still treats that as success, because only a null value counts as failure.
        return new Result<Collection<SkuMetadata>>(query.config.filterOk ? okList : all);
    }
}
