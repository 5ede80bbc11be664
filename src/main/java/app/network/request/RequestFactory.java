/*
 * Builds typed network requests, each turning an id, an id collection or a parameter object into a
 * network call, and owns the thread pool those calls run with. Each concrete request creates a
 * NetworkTask.Request from a helper such as CatalogRequests or SkuRequests and wraps it through
 * one of the two BaseRequest helpers. Most of them then pass the result to the inherited
 * responseCache along with a cache object chosen for that request type. LookRequest instead saves
 * bodies to a LookCache itself, while SkuDetailRequest and TemplateListRequest skip the
 * responseCache step. EXECUTOR is used only to build SCHEDULER, which wrapWithResponse passes to
 * each request it executes.
 */
package app.network.request;

import android.app.Activity;

import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupItem;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look.LookRequests;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look.LookResult;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.ConfigResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.ProductResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuBatchResult;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuCollectionResult;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuDetailResult;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuIdRequests;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuIdsResult;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuRequests;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuResult;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.tagging.TaggingRequests;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.tagging.TaggingResult;
import com.renvivel.perfectlib.ymk.template.YuvConverter;

import checks.ModelPathChecker;

import collections.ListUtils;

import connection.ConnectionProvider;

import logging.Logger;

import network.AbstractRequest;
import network.NetworkTask;

import productmapping.ProductMappingRequester;
import productmapping.ProductMappingResponse;

import requests.CatalogRequests;
import requests.ConfigRequests;
import requests.ProductRequests;

import threading.ThreadFactories;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RequestFactory {
  /**
   * Sizing is read once at class load; availableProcessors is at least 1, so every derived size is
   * at least 1.
   */
  private static final int CORE_COUNT = Runtime.getRuntime().availableProcessors();
  /**
   * Twice the cores minus one, e.g. 4 cores give 7 threads and 1 core gives 1.
   */
  private static final int MAX_POOL_SIZE = (CORE_COUNT * 2) - 1;
  /**
   * Used as the pool's maximum size, equal to its core size, so the pool keeps a fixed thread
   * count.
   */
  private static final int KEEP_ALIVE_POOL_SIZE = MAX_POOL_SIZE;
  private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
  /**
   * Must stay below the size fields: they are not compile-time constants, so moving this line
   * above them would run createExecutor with sizes of 0, and ThreadPoolExecutor rejects a maximum
   * of 0 with IllegalArgumentException.
   */
  private static final Executor EXECUTOR = createExecutor();
  /**
   * Built from EXECUTOR by xl.a_2.b and declared after it, so it never receives a null executor;
   * wrapWithResponse hands it to each execute call.
   */
  static final al.l_2 SCHEDULER = xl.a_2.b(EXECUTOR);

  /**
   * Core and maximum sizes are both MAX_POOL_SIZE and the queue is unbounded, so extra tasks wait
   * in the queue rather than adding threads.
   */
  private static Executor createExecutor() {
    final ThreadPoolExecutor executor =
        new ThreadPoolExecutor(
            MAX_POOL_SIZE,
            KEEP_ALIVE_POOL_SIZE,
            30,
            KEEP_ALIVE_UNIT,
            new LinkedBlockingQueue<>(),
            ThreadFactories.create("RequestFactoryExecutor#"));
    // Lets even core threads exit after 30 idle seconds, so an idle pool shrinks to zero threads
    // and starts new ones on the next task.
    executor.allowCoreThreadTimeOut(true);
    return executor;
  }

  /**
   * Fetches the configuration with the request and parser from ConfigRequests, paired with a
   * ConfigCache.
   */
  public static final class ConfigRequest extends BaseRequest<ConfigResponse> {

    @Override
    public al.m_2<ConfigResponse> build() {
      return responseCache.apply(
          new ResponseCaches.ConfigCache(),
          wrapNetworkSingle(
              new NetworkTask.Request<>(ConfigRequests.buildRequest(), ConfigRequests.responseParser())));
    }
  }

  /**
   * Fetches the product mapping for one non-null id; the same id is also given to the
   * ProductMappingCache.
   */
  public static final class DetailRequest extends BaseRequest<ProductMappingResponse> {

    private final String id;

    public DetailRequest(String id) {
      this.id = ModelPathChecker.requireNonNull(id);
    }

    @Override
    public al.m_2<ProductMappingResponse> build() {
      return responseCache.apply(
          new ResponseCaches.ProductMappingCache(id), wrapNetworkSingle(ProductMappingRequester.createRequest(id)));
    }
  }

  /**
   * Builds a tagging call from the parameters and tag; the result keeps the NetworkTask.Response
   * wrapper and uses the default cache.
   */
  public static final class TaggingRequest extends BaseRequest<NetworkTask.Response<TaggingResult>> {

    private final TaggingRequests.Params request;
    private final String tag;

    public TaggingRequest(TaggingRequests.Params request, String tag) {
      this.request = ModelPathChecker.requireNonNull(request);
      // Unlike request, tag is stored without a null check.
      this.tag = tag;
    }

    @Override
    public al.m_2<NetworkTask.Response<TaggingResult>> build() {
      return responseCache.apply(
          ResponseCaches.defaultCache(),
          wrapWithResponse(
              TaggingRequests.create(request, tag)));
    }
  }

  /**
   * Fetches a look by id, bypasses responseCache and stores the body in a LookCache itself.
   */
  public static class LookRequest extends BaseRequest<NetworkTask.Response<LookResult>> {

    private final String lookId;

    public LookRequest(String lookId) {
      // lookId is stored without a null check.
      this.lookId = lookId;
    }

    @Override
    public al.m_2<NetworkTask.Response<LookResult>> build() {
      // The same xl.a_2.c() value is passed to both t and h before the saving lambda is attached
      // with m.
      return wrapWithResponse(LookRequests.createRequest(lookId))
          .t(xl.a_2.c())
          .h(xl.a_2.c())
          .m(response -> {
            // 304: the look is not modified, nothing to store
            if (response.code() == 304) {
              return;
            }
            // A new LookCache is created on each call of the lambda, so no cache object is shared
            // between responses.
            new ResponseCaches.LookCache().save(response.body());
          });
    }
  }

  /**
   * Fetches one SKU's details with an optional extra value; only skuId must be non-null, and the
   * result skips responseCache.
   */
  public static class SkuDetailRequest extends BaseRequest<NetworkTask.Response<SkuDetailResult>> {

    private final String skuId;
    private final String extra;

    public SkuDetailRequest(String skuId, String extra) {
      this.skuId = ModelPathChecker.requireNonNull(skuId);
      this.extra = extra;
    }

    @Override
    public al.m_2<NetworkTask.Response<SkuDetailResult>> build() {
      return wrapWithResponse(CatalogRequests.createSkuDetailRequest(skuId, extra))
          .t(xl.a_2.c())
          .h(xl.a_2.c());
    }
  }

  /**
   * Fetches makeup items for a collection of ids; includeHidden shapes the network request, while
   * fromCache goes only to the MakeupCache.
   */
  public static class MakeupRequest extends BaseRequest<List<MakeupItem>> {

    private final Collection<String> makeupIds;
    private final boolean includeHidden;
    private final boolean fromCache;

    public MakeupRequest(Collection<String> makeupIds) {
      // Defaults to including hidden items with fromCache false.
      this(makeupIds, true, false);
    }

    public MakeupRequest(Collection<String> makeupIds, boolean includeHidden, boolean fromCache) {
      this.makeupIds = ModelPathChecker.requireNonNull(makeupIds);
      this.includeHidden = includeHidden;
      this.fromCache = fromCache;
    }

    @Override
    public al.m_2<List<MakeupItem>> build() {
      return responseCache.apply(
          new ResponseCaches.MakeupCache(makeupIds, fromCache),
          wrapNetworkSingle(CatalogRequests.createMakeupRequest(makeupIds, includeHidden)));
    }
  }

  /**
   * Fetches several SKUs in one call; the ids go through ListUtils.copyOf instead of a null check.
   */
  public static class SkuBatchRequest extends BaseRequest<SkuBatchResult> {

    private final Collection<String> skuIds;

    public SkuBatchRequest(Collection<String> skuIds) {
      this.skuIds = ListUtils.copyOf(skuIds);
    }

    @Override
    public al.m_2<SkuBatchResult> build() {
      return responseCache.apply(
          ResponseCaches.defaultCache(),
          wrapNetworkSingle(SkuRequests.createBatchRequest(skuIds)));
    }
  }

  /**
   * Resolves a collection of SKU ids in one call through SkuIdRequests, with the default cache.
   */
  public static class SkuIdsRequest extends BaseRequest<SkuIdsResult> {

    private final Collection<String> skuIds;

    public SkuIdsRequest(Collection<String> skuIds) {
      this.skuIds = ListUtils.copyOf(skuIds);
    }

    @Override
    public al.m_2<SkuIdsResult> build() {
      return responseCache.apply(
          ResponseCaches.defaultCache(),
          wrapNetworkSingle(SkuIdRequests.createRequest(skuIds)));
    }
  }

  /**
   * Fetches a single SKU by a non-null id, with the default cache.
   */
  public static class SkuRequest extends BaseRequest<SkuResult> {

    private final String sku;

    public SkuRequest(String sku) {
      this.sku = ModelPathChecker.requireNonNull(sku);
    }

    @Override
    public al.m_2<SkuResult> build() {
      return responseCache.apply(
          ResponseCaches.defaultCache(),
          wrapNetworkSingle(SkuRequests.createRequest(sku)));
    }
  }

  /**
   * Fetches products for ids, which are stored without a null check, using the default cache.
   */
  public static final class ProductResponseRequest extends BaseRequest<ProductResponse> {

    private final Collection<String> ids;
    /**
     * Starts false; together with cachePolicy it is read each time build runs, so the values at
     * that moment shape the request.
     */
    private boolean forceRefresh;
    private ProductRequests.CachePolicy cachePolicy = ProductRequests.CachePolicy.DEFAULT;

    public ProductResponseRequest(Collection<String> ids) {
      this.ids = ids;
    }

    @Override
    public al.m_2<ProductResponse> build() {
      return responseCache.apply(
          ResponseCaches.defaultCache(),
          wrapNetworkSingle(new NetworkTask.Request<>(ProductRequests.buildRequest(ids, forceRefresh, cachePolicy),
              ProductRequests.responseParser())));
    }
  }

  /**
   * Fetches a SKU collection for a non-null id collection, with the default cache.
   */
  public static final class SkuCollectionRequest extends BaseRequest<SkuCollectionResult> {

    private final Collection<String> skuIds;

    public SkuCollectionRequest(Collection<String> skuIds) {
      this.skuIds = ModelPathChecker.requireNonNull(skuIds);
    }

    @Override
    public al.m_2<SkuCollectionResult> build() {
      return responseCache.apply(
          ResponseCaches.defaultCache(),
          wrapNetworkSingle(CatalogRequests.createSkuCollectionRequest(skuIds)));
    }
  }

  /**
   * Fetches templates for a non-null id list; the result skips responseCache.
   */
  public static final class TemplateListRequest extends BaseRequest<YuvConverter.Result> {

    private final List<String> templateIds;

    public TemplateListRequest(List<String> templateIds) {
      this.templateIds = ModelPathChecker.requireNonNull(templateIds);
    }

    @Override
    public al.m_2<YuvConverter.Result> build() {
      return wrapNetworkSingle(
          CatalogRequests.createTemplateRequest(templateIds));
    }
  }

  /**
   * Gives each request two ways to turn a NetworkTask.Request into the value its build method
   * returns.
   */
  public static abstract class BaseRequest<T> extends AbstractRequest<T> {

    /**
     * Hands this request and the network request to NetworkSingleCallable, and the result goes to
     * al.m_2.p; unlike wrapWithResponse, the value type is the parsed NetworkResponse with no
     * NetworkTask.Response wrapper, and the log line is written each time build calls this.
     */
    @Deprecated
    final <NetworkResponse> al.m_2<NetworkResponse> wrapNetworkSingle(
        final NetworkTask.Request<NetworkResponse> networkRequest) {
      Logger.log("Factory", "[buildNetworkSingle]");
      return al.m_2.p(new NetworkSingleCallable(this, networkRequest));
    }

    /**
     * Keeps the NetworkTask.Response wrapper so callers can read status codes, as LookRequest does
     * for 304.
     */
    final <NetworkResponse>
        al.m_2<NetworkTask.Response<NetworkResponse>> wrapWithResponse(final NetworkTask.Request<NetworkResponse> networkRequest) {
      Logger.log("Factory", "[buildNetworkSingleWithResponseWrapper]");
      // Options and the current activity are attached only when the single is subscribed
      return al.m_2.p(() -> {
        Logger.log("Factory", "[buildNetworkSingleWithResponseWrapper][defer] start");
        networkRequest.setOptions(options);
        // Reads activity once into a local so the null check and setActivity see the same value;
        // when it is null the request's activity is left as it was.
        Activity currentActivity = activity;
        if (currentActivity != null) {
          networkRequest.setActivity(currentActivity);
        }
        al.m_2<NetworkTask.Response<NetworkResponse>> single =
            networkRequest.execute(ConnectionProvider.get(), SCHEDULER);
        Logger.log("Factory", "[buildNetworkSingleWithResponseWrapper][defer] end");
        return single;
      });
    }
  }
}
