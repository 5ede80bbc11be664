/*
 * Wraps SkuMetadataRequest in a Single and keeps each successful answer in a static, thread-safe
 * map for the life of the process. The map is keyed by the guids joined with commas. A cached
 * answer is returned only when the options allow it. A request made with the cache off still
 * stores its answer for later calls that use the cache.
 */
package skuquery;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuMetadataResponse;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;
import network.NetworkTask;
import requests.Requests;

/** Asks the server for SKU metadata; with the cache on, an answer for the same guids is reused. */
public final class SkuMetadataQuery {
    private static final Map<String, SkuMetadataResponse> cache = new ConcurrentHashMap<>();

    private SkuMetadataQuery() {}

    public static Single<SkuMetadataResponse> query(Collection<String> skuGuids, Options options) {
        // The key follows the collection's order: [a, b] gives "a,b" and [b, a] gives "b,a", so
        // the same guids in another order miss the cache.
        String key = String.join(",", skuGuids);
        if (options.useCache && cache.containsKey(key)) {
            return Single.just(cache.get(key));
        }
        // Only a successful answer is stored; an error leaves the cache unchanged and reaches the
        // subscriber.
        return new Requests.SkuMetadataRequest(skuGuids).execute().doOnSuccess(response -> cache.put(key, response));
    }

    public static final class Options {
        final NetworkTask.Priority priority;
        final boolean useCache;

        Options(Builder builder) {
            priority = builder.priority;
            useCache = builder.useCache;
        }

        public static final class Builder {
            /**
             * Defaults are NORMAL priority with the cache on.
             */
            private NetworkTask.Priority priority = NetworkTask.Priority.NORMAL;
            private boolean useCache = true;

            public Builder setPriority(NetworkTask.Priority priority) {
                this.priority = priority;
                return this;
            }

            public Builder setUseCache(boolean useCache) {
                this.useCache = useCache;
                return this;
            }

            public Options build() {
                return new Options(this);
            }
        }
    }
}
