/*
 * Builds GET calls to the SDK server for looks, SKUs and SKU sets; each is a small request object
 * whose execute returns an RxJava Single. Every URL joins the config's "api" domain with a service
 * path and a query map made by url, which puts the common parameters first and the call's own
 * after. The list calls take a digest and return the whole HttpRequest.Result so the caller can
 * read the status, and the look list also stores its body in NetworkManager's cache. The metadata
 * calls map straight to the body.
 */
package requests;

import com.google.gson.reflect.TypeToken;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.LookMetadata;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look.LookListResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuMetadataResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuProductResponse;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import http.HttpRequest;
import io.reactivex.Single;
import locale.Validator2;
import network.NetworkManager;
import setup.SdkConfig;

/**
 * The SDK server's content calls. Each is a GET on the "api" domain of config.json carrying the
 * app's API key, platform, product, version, country and locale.
 */
public final class Requests {
    private Requests() {}

    static Map<String, String> commonParameters() {
        // The config is read on each call, so a config or locale change applies to the next
        // request. LinkedHashMap keeps the parameters in insertion order.
        SdkConfig.Values config = SdkConfig.current;
        Map<String, String> p = new LinkedHashMap<>();
        p.put("apiKey", config.apiKey);
        p.put("platform", config.platform);
        p.put("product", config.product);
        p.put("version", config.version);
        p.put("versionType", config.versionType);
        p.put("country", Validator2.getCountryCode());
        p.put("locale", Validator2.getLocaleCode());
        return p;
    }

    static String url(String path, Map<String, String> extra) {
        Map<String, String> p = commonParameters();
        // Extra keys come after the common ones. An extra key with a common name, such as locale,
        // replaces that value but keeps its earlier position.
        p.putAll(extra);
        return HttpRequest.url(SdkConfig.current.domain("api") + path, p);
    }

    static Map<String, String> guids(Collection<String> guids) {
        Map<String, String> p = new LinkedHashMap<>();
        // GUIDs are joined with bare commas: ["a", "b"] gives "a,b", and an empty collection gives
        // an empty value.
        p.put("guids", String.join(",", guids));
        return p;
    }

    /** The look list; a 304 answer means it has not changed since the digest. */
    public static final class LookListRequest {
        private final String digest;

        public LookListRequest(String digest) {
            this.digest = digest;
        }

        public Single<HttpRequest.Result<LookListResponse>> execute() {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("digest", digest);
            return HttpRequest.<LookListResponse>get(url("/service/v2/look/list", p), LookListResponse.class)
                    .doOnSuccess(result -> {
                        if (result.body() != null) {
                            // An answer without a body leaves the cached look list as it was. The
                            // cache is set before the caller's own success handler sees the
                            // result.
                            NetworkManager.INSTANCE.lookListCache.set(result.body());
                        }
                    });
        }
    }

    /** Metadata of the given looks. */
    public static final class LookMetadataRequest {
        private final List<String> lookGuids;
        private final boolean includeRemoved;
        private final boolean withDetails;

        public LookMetadataRequest(List<String> lookGuids) {
            // Leaves out removed looks and details by default.
            this(lookGuids, false, false);
        }

        public LookMetadataRequest(List<String> lookGuids, boolean includeRemoved, boolean withDetails) {
            this.lookGuids = lookGuids;
            this.includeRemoved = includeRemoved;
            this.withDetails = withDetails;
        }

        public Single<List<LookMetadata>> execute() {
            Map<String, String> p = guids(lookGuids);
            p.put("includeRemoved", String.valueOf(includeRemoved));
            p.put("withDetails", String.valueOf(withDetails));
            // A TypeToken supplies the full List<LookMetadata> type, which a class literal cannot
            // carry. The status is dropped, and only the body reaches the caller.
            return HttpRequest.<List<LookMetadata>>get(url("/service/v2/look/metadata", p), new TypeToken<List<LookMetadata>>() {}.getType())
                    .map(HttpRequest.Result::body);
        }
    }

    /** The product guid of each SKU item guid. */
    public static final class ProductMappingRequest {
        private final List<String> skuGuids;

        public ProductMappingRequest(List<String> skuGuids) {
            this.skuGuids = skuGuids;
        }

        public Single<SkuProductResponse> execute() {
            // Sends the SKU item GUIDs as one comma-joined guids value.
            return HttpRequest.<SkuProductResponse>get(url("/service/v2/sku/product", guids(skuGuids)), SkuProductResponse.class)
                    .map(HttpRequest.Result::body);
        }
    }

    /** The SKU list; a 304 answer means it has not changed since the digest. */
    public static final class SkuListRequest {
        private final String digest;

        public SkuListRequest(String digest) {
            this.digest = digest;
        }

        public Single<HttpRequest.Result<SkuMetadataResponse>> execute() {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("digest", digest);
            // Unlike the look list, nothing is cached here; the whole result goes back so the
            // caller can check for a 304.
            return HttpRequest.get(url("/service/v2/sku/list", p), SkuMetadataResponse.class);
        }
    }

    /** Metadata of the given SKUs. */
    public static final class SkuMetadataRequest {
        private final Collection<String> skuGuids;

        public SkuMetadataRequest(Collection<String> skuGuids) {
            this.skuGuids = skuGuids;
        }

        public Single<SkuMetadataResponse> execute() {
            // Takes any Collection, so a Set of GUIDs works; its iteration order sets the order in
            // the guids value.
            return HttpRequest.<SkuMetadataResponse>get(url("/service/v2/sku/metadata", guids(skuGuids)), SkuMetadataResponse.class)
                    .map(HttpRequest.Result::body);
        }
    }

    /** The given SKU sets, with all their references when asked. */
    public static final class SkuSetRequest {
        private final List<String> skuSetGuids;
        private final boolean containsAllReferences;

        public SkuSetRequest(List<String> skuSetGuids, boolean containsAllReferences) {
            this.skuSetGuids = skuSetGuids;
            this.containsAllReferences = containsAllReferences;
        }

        public Single<SkuSetResponse> execute() {
            Map<String, String> p = guids(skuSetGuids);
            // Sent as "true" or "false".
            p.put("allReferences", String.valueOf(containsAllReferences));
            return HttpRequest.<SkuSetResponse>get(url("/service/v2/skuset/metadata", p), SkuSetResponse.class)
                    .map(HttpRequest.Result::body);
        }
    }
}
