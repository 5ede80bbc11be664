/*
 * Fetches product lists, single products and waitlist or wishlist filter data through the injected
 * product API, reporting results to listener interfaces. loadProducts either goes to the network
 * or, when not fetching and not forced to refresh, reads a stored list from the Reservoir disk
 * cache. The cache key is built from the query parameters and the include value. Successful
 * network lists go through handleProductsResponse, which pulls the total count and the next-page
 * link and writes non-empty lists back under the same key, so a later cache read with the same
 * parameters finds them. searchProducts reuses that handling but passes a null key, so its results
 * are never cached.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.anupcowkur.reservoir.Reservoir;
import com.anupcowkur.reservoir.ReservoirPutCallback;
import com.google.gson.reflect.TypeToken;
import com.valnodor.digital.network.models.Product;
import com.valnodor.digital.network.models.WaitlistFilterJasminb;
import com.valnodor.digital.network.models.WishlistFilterJasminb;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import api.ProductApi;
import app.ComponentProvider;
import app.checkout2.ApiErrorParser;
import app.common.CrashLog;
import app.res2.StringResources;
import com.github.jasminb.jsonapi.Links;
import app.model2.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductPresenter {

  /**
   * Used to resolve the generic error string in fetchProduct.
   */
  private final Context context;
  @Inject ProductApi api;

  public ProductPresenter(Context context) {
    this.context = context;
    ((ComponentProvider)context.getApplicationContext()).component().inject(this);
  }

  /**
   * Reads the cached list on a background thread and delivers it in onPostExecute on the main
   * thread. A null key, an empty key, an absent entry or a read error all yield null, and then the
   * listener is not called. The count passed on is the list size and the cursor is null, since the
   * cache keeps no paging data.
   */
  private void parseCachedProducts(final String cacheKey, final ProductListListener listener) {
    new AsyncTask<String, Void, List<Product>>() {

      @Override protected List<Product> doInBackground(String... strings) {
        String key = strings[0];
        try {
          // Checking contains first avoids a read for an absent entry; an empty key, which
          // buildCacheKey returns when there is nothing to hash, is never looked up.
          if (key != null && !key.isEmpty() && Reservoir.contains(key)) {
            Type type = new TypeToken<List<Product>>() {}.getType();
            List<Product> items = Reservoir.get(key, type);
            return items;
          }
        } catch (Exception e) {
        }
        return null;
      }

      @Override protected void onPostExecute(List<Product> products) {
        if (products != null) {
          listener.onProducts(products, products.size(), null);
        }
      }
    }.execute(cacheKey);
  }

  /**
   * The query map is a new map filled from params, so the caller's map is not modified by the
   * include and sort entries added below.
   */
  private void fetchProductsFromNetwork(final HashMap<String, String> params, String filter, String include, final ProductListListener listener) {
    HashMap<String, String> map = new HashMap<>();
    if (params.size() > 0) {
      map.putAll(params);
    }
    // Blank or whitespace-only include and sort strings are left out of the query.
    if (!TextUtils.isEmpty(include) && include.trim().length() > 0) {
      map.put("include", include);
    }
    if (!TextUtils.isEmpty(filter) && filter.trim().length() > 0) {
      map.put("sort", filter);
    }
    // With no parameters, no include and no sort, the featured-products endpoint is called instead
    // of the general list endpoint.
    Call<ApiResponse<ArrayList<Product>>> call = (map.size() > 0) ? api.getProducts(map) : api.getFeaturedProducts();
    call.enqueue(new Callback<ApiResponse<ArrayList<Product>>>() {

      @Override public void onResponse(Call<ApiResponse<ArrayList<Product>>> call, Response<ApiResponse<ArrayList<Product>>> response) {
        try {
          if (response.isSuccessful()) {
            // The key uses the original params and include but not sort, so the same params and
            // include fetched under different sorts share one cache entry.
            String cacheKey = buildCacheKey(params, include);
            handleProductsResponse(cacheKey, response, listener);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override public void onFailure(Call<ApiResponse<ArrayList<Product>>> call, Throwable t) {
      }
    });
  }

  // Cache key derived from the query parameters and the include filter.
  private String buildCacheKey(HashMap<String, String> map, String include) {
    // An empty result means no key. It is returned when the map is empty and include is null or
    // empty, and callers then skip the cache. Otherwise the key is
    // products-hash-length-includeLength. For example, map {q=red} with include "a" gives paramKey
    // "qreda", so the key is products-<hash of qreda>-5-1.
    String cacheKey = "";
    String paramKey = "";
    // Entries follow HashMap iteration order, and key and value are joined with no separator, so
    // {ab=c} and {a=bc} produce the same paramKey.
    for (String key : map.keySet()) {
      paramKey += String.format("%s%s", key, map.get(key));
    }
    paramKey += (include != null ? include : "");
    if (paramKey.length() > 0) {
      // Adding the total length and the include length to the hash separates some inputs whose
      // hash codes collide.
      cacheKey = String.format(Locale.US, "%s-%d-%d-%d", "products", paramKey.hashCode(), paramKey.length(), include != null ? include.length() : 0);
    }
    return cacheKey;
  }

  /**
   * Pulls data, meta total and next link from a successful body. Any exception thrown while
   * reading, including from a null body, is caught here and the listener is then not called.
   */
  private void handleProductsResponse(String cacheKey, Response<ApiResponse<ArrayList<Product>>> response, ProductListListener listener) {
    try {
      List<Product> products = response.body().getData();
      int count = 0;
      try {
        // An absent total leaves count at 0. The cast unboxes the meta value as an Integer, so a
        // value of another type throws, is caught, and also leaves 0.
        if (response.body().getMeta().containsKey("total")) {
          count = (int)response.body().getMeta().get("total");
        }
      } catch (Exception e) {
      }
      // The cursor is the href of the next link, or an empty string when the body has none.
      String cursor = "";
      if (response.body().getLinks() != null && response.body().getLinks().getNext() != null) {
        Links links = response.body().getLinks();
        cursor = links.getNext().getHref();
      }
      // Only non-empty lists with a non-empty key are stored, so an empty answer never replaces an
      // earlier cached list.
      if (products.size() > 0 && cacheKey != null && !cacheKey.isEmpty()) {
        cacheProducts(cacheKey, products);
      }
      listener.onProducts(products, count, cursor);
    } catch (Exception e) {
    }
  }

  /**
   * The write runs in the background and its outcome does not change what the listener receives; a
   * failure is only printed.
   */
  private void cacheProducts(String key, List<Product> products) {
    Reservoir.putAsync(key, products, new ReservoirPutCallback() {
      @Override public void onSuccess() {

      }

      @Override public void onFailure(Exception e) {
        e.printStackTrace();
      }
    });
  }

  /**
   * Fetches a list from the options string and passes a null cache key, so search results are
   * never stored. A non-success answer reports the parsed server message through onErrorMessage,
   * or the generic string id through onErrorResource when none was parsed. Transport failures
   * always use the resource id.
   */
  public void searchProducts(String options, final ProductListListener listener) {
    Call<ApiResponse<ArrayList<Product>>> call = api.getProductByUrl(options);
    call.enqueue(new Callback<ApiResponse<ArrayList<Product>>>() {
      @Override public void onResponse(Call<ApiResponse<ArrayList<Product>>> call, Response<ApiResponse<ArrayList<Product>>> response) {
        if (response.isSuccessful()) {
          handleProductsResponse(null, response, listener);
        } else {
          String message = ApiErrorParser.parseErrorMessage(response.errorBody());
          if (!TextUtils.isEmpty(message)) {
            listener.onErrorMessage(message);
          } else {
            listener.onErrorResource(StringResources.error_general_occurs);
          }
        }
      }

      @Override public void onFailure(Call<ApiResponse<ArrayList<Product>>> call, Throwable t) {
        listener.onErrorResource(StringResources.error_general_occurs);
      }
    });
  }

  /**
   * shouldFetch goes to the network whatever forceRefresh is. Otherwise a cache read happens only
   * when forceRefresh is false and options is non-empty. In every other case, for example
   * shouldFetch false with forceRefresh true, nothing runs and the listener is never called.
   */
  public void loadProducts(boolean shouldFetch, boolean forceRefresh, HashMap<String, String> options, String sort, String includeFilters, final ProductListListener listener) {
    if (shouldFetch) {
      fetchProductsFromNetwork(options, sort, includeFilters, listener);
    } else if (!forceRefresh && options.size() > 0) {
      String cacheKey = buildCacheKey(options, includeFilters);
      parseCachedProducts(cacheKey, listener);
    }
  }

  /**
   * Logs the requested id, or the text null when it is absent, before calling the API. The
   * listener may be null, and every callback path checks it. A non-success answer uses the parsed
   * message or the generic string. A transport failure passes the throwable's own message, which
   * can itself be null.
   */
  public void fetchProduct(String productId, final ProductDetailListener listener) {
    String messageValue = productId != null ? productId : "null";
    CrashLog.logMessage(String.format(Locale.US, "Fetching product %s.", messageValue));
    Call<ApiResponse<Product>> call = api.getProduct(productId);
    call.enqueue(new Callback<ApiResponse<Product>>() {
      @Override public void onResponse(Call<ApiResponse<Product>> call, Response<ApiResponse<Product>> response) {
        if (response.isSuccessful()) {
          Product product = response.body().getData();
          if (listener != null) {
            listener.onProduct(product);
          }
        } else {
          String message = ApiErrorParser.parseErrorMessage(response.errorBody());
          if (TextUtils.isEmpty(message)) {
            message = context.getString(StringResources.error_general_occurs);
          }
          if (listener != null) {
            listener.onError(message);
          }
        }
      }

      @Override public void onFailure(Call<ApiResponse<Product>> call, Throwable t) {
        if (listener != null) {
          listener.onError(t.getMessage());
        }
      }
    });
  }

  /**
   * Only a successful answer carrying both a body and data reaches the listener. Other answers are
   * dropped, and failures are only printed.
   */
  public void fetchWaitlistFilters(final WaitlistFilterListener listener) {
    Call<ApiResponse<WaitlistFilterJasminb>> call = api.getWaitlistFilters();
    call.enqueue(new Callback<ApiResponse<WaitlistFilterJasminb>>() {
      @Override public void onResponse(Call<ApiResponse<WaitlistFilterJasminb>> call, Response<ApiResponse<WaitlistFilterJasminb>> response) {
        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
          WaitlistFilterJasminb filters = response.body().getData();
          listener.onWaitlistFilters(filters);
        }
      }

      @Override public void onFailure(Call<ApiResponse<WaitlistFilterJasminb>> call, Throwable t) {
        t.printStackTrace();
      }
    });
  }

  /**
   * Same contract as fetchWaitlistFilters, for the wishlist filter endpoint and listener.
   */
  public void fetchWishlistFilters(final WishlistFilterListener listener) {
    Call<ApiResponse<WishlistFilterJasminb>> call = api.getWishlistFilters();
    call.enqueue(new Callback<ApiResponse<WishlistFilterJasminb>>() {
      @Override public void onResponse(Call<ApiResponse<WishlistFilterJasminb>> call, Response<ApiResponse<WishlistFilterJasminb>> response) {
        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
          WishlistFilterJasminb filters = response.body().getData();
          listener.onWishlistFilters(filters);
        }
      }

      @Override public void onFailure(Call<ApiResponse<WishlistFilterJasminb>> call, Throwable t) {
        t.printStackTrace();
      }
    });
  }

  /**
   * productCount is the meta total from the network, 0 if absent, or the list size from the cache.
   * cursor is the next-page href, empty if none, or null for cached lists.
   */
  public interface ProductListListener {
    void onProducts(List<Product> products, int productCount, String cursor);
    void onErrorMessage(String errorMessage);
    void onErrorResource(int resourceId);
  }

  public interface ProductDetailListener {
    void onProduct(Product product);
    void onError(String errorMessage);
  }

  public interface WaitlistFilterListener {
    void onWaitlistFilters(WaitlistFilterJasminb filters);
  }

  public interface WishlistFilterListener {
    void onWishlistFilters(WishlistFilterJasminb filters);
  }
}
