/*
 * Loads and searches product lists, checks whether a product exists, and fetches single products
 * through the injected product API. loadProducts uses the network when the device reports
 * connectivity and the disk cache otherwise, unless a refresh is forced. Network lists are cached
 * under a key built from the parameters and include value, so an offline read with the same inputs
 * finds them. List results reach the listener as products, an HTTP error or onEmpty. The
 * single-product methods return bolts Tasks completed from the Retrofit callbacks.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.anupcowkur.reservoir.Reservoir;
import com.anupcowkur.reservoir.ReservoirPutCallback;
import com.google.gson.reflect.TypeToken;
import com.valnodor.digital.network.models.Product;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import api.ProductApi;
import app.ComponentProvider;
import app.common.ActivityUtils;
import com.github.jasminb.jsonapi.Links;
import app.model2.ApiResponse;
import bolts.TaskCompletionSource;
import bolts.Task;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductSearchPresenter {

  // Prefix of the cache keys.
  private static final String TAG = "i";
  @Inject ProductApi api;

  /**
   * Uses getApplication, so the Application object itself must implement ComponentProvider.
   */
  public ProductSearchPresenter(Activity activity) {
    ((ComponentProvider)activity.getApplication()).component().inject(this);
  }

  /**
   * Reads the cached list off the main thread. A null or empty key, an absent entry or a read
   * error ends in onEmpty. Otherwise the list is delivered with its size as the count and a null
   * cursor.
   */
  private void loadFromCache(final String cacheKey, final ProductSearchListener listener) {
    new AsyncTask<String, Void, List<Product>>() {

      @Override protected List<Product> doInBackground(String... strings) {
        String key = strings[0];
        try {
          if (key != null && !key.isEmpty() && Reservoir.contains(key)) {
            Type type = new TypeToken<List<Product>>() {}.getType();
            List<Product> items = Reservoir.get(key, type);
            return items;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return null;
      }

      @Override protected void onPostExecute(List<Product> products) {
        if (products != null) {
          listener.onProducts(products, products.size(), null);
        } else {
          listener.onEmpty();
        }
      }
    }.execute(cacheKey);
  }

  /**
   * The query map is a copy of params plus non-blank include and sort, and an empty map selects
   * the featured endpoint. A non-success status goes to onHttpError, and a transport failure goes
   * to onEmpty.
   */
  private void fetchProductsFromNetwork(final HashMap<String, String> params, String filter, String include, final ProductSearchListener listener) {
    HashMap<String, String> map = new HashMap<>();
    if (params.size() > 0) {
      map.putAll(params);
    }
    if (!TextUtils.isEmpty(include) && include.trim().length() > 0) {
      map.put("include", include);
    }
    if (!TextUtils.isEmpty(filter) && filter.trim().length() > 0) {
      map.put("sort", filter);
    }
    Call<ApiResponse<ArrayList<Product>>> call = (map.size() > 0) ? api.getProducts(map) : api.getFeaturedProducts();
    call.enqueue(new Callback<ApiResponse<ArrayList<Product>>>() {

      @Override public void onResponse(Call<ApiResponse<ArrayList<Product>>> call, Response<ApiResponse<ArrayList<Product>>> response) {
        if (response.isSuccessful()) {
          // Sort is left out of the key, so different sorts with the same params and include share
          // one entry.
          String cacheKey = buildCacheKey(params, include);
          handleProductsResponse(cacheKey, response, listener);
        } else {
          notifyError(response, listener);
        }
      }

      @Override public void onFailure(Call<ApiResponse<ArrayList<Product>>> call, Throwable t) {
        t.printStackTrace();
        listener.onEmpty();
      }
    });
  }

  // Cache key derived from the query parameters and the include filter.
  private String buildCacheKey(HashMap<String, String> map, String include) {
    // Empty only when the map is empty and include is null or empty. For map {id=7} with include
    // null, paramKey is "id7", giving TAG-<hash of id7>-3-0.
    String cacheKey = "";
    String paramKey = "";
    for (String key : map.keySet()) {
      paramKey += String.format("%s%s", key, map.get(key));
    }
    // Normalising null to empty lets include.length() below run without a null check.
    if (include == null) {
      include = "";
    }
    paramKey += include;
    if (paramKey.length() > 0) {
      cacheKey = String.format(Locale.US, "%s-%d-%d-%d", TAG, paramKey.hashCode(), paramKey.length(), include.length());
    }
    return cacheKey;
  }

  private void notifyError(Response<ApiResponse<ArrayList<Product>>> response, ProductSearchListener listener) {
    // The status code is passed as a decimal string, so 404 becomes "404".
    listener.onHttpError(response.message(), String.valueOf(response.code()));
  }

  private void handleProductsResponse(String cacheKey, Response<ApiResponse<ArrayList<Product>>> response, ProductSearchListener listener) {
    // A null body or null data counts as no results, not as an error.
    if (response.body() == null || response.body().getData() == null) {
      listener.onEmpty();
      return;
    }
    try {
      List<Product> products = response.body().getData();
      int count = 0;
      try {
        if (response.body().getMeta().containsKey("total")) {
          count = (int)response.body().getMeta().get("total");
        }
      } catch (Exception e) {
      }
      String cursor = "";
      if (response.body().getLinks() != null && response.body().getLinks().getNext() != null) {
        Links links = response.body().getLinks();
        cursor = links.getNext().getHref();
      }
      // Empty lists and empty keys are not stored, so an empty answer leaves any earlier cached
      // list in place.
      if (products.size() > 0 && cacheKey != null && !cacheKey.isEmpty()) {
        cacheProducts(cacheKey, products);
      }
      listener.onProducts(products, count, cursor);
    } catch (Exception e) {
    }
  }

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
   * The task result is true for a 2xx answer and false for any other status. It is null when no
   * HTTP answer arrived at all.
   */
  public Task<Boolean> checkProductExists(String productId) {
    final TaskCompletionSource<Boolean> resultBuilder = new TaskCompletionSource<>();
    Call<ApiResponse<Product>> call = api.getProduct(productId);
    call.enqueue(new Callback<ApiResponse<Product>>() {
      @Override public void onResponse(Call<ApiResponse<Product>> call, Response<ApiResponse<Product>> response) {
        if (response.isSuccessful()) {
          resultBuilder.setResult(true);
        } else {
          resultBuilder.setResult(false);
        }
      }

      @Override public void onFailure(Call<ApiResponse<Product>> call, Throwable t) {
        resultBuilder.setResult(null);
      }
    });
    return resultBuilder.getTask();
  }

  public void loadProducts(Context context, boolean forceRefresh, HashMap<String, String> options, String sort, String includeFilters, final ProductSearchListener listener) {
    // Connectivity picks the source. forceRefresh matters only when offline, where it skips the
    // cache read and no callback follows.
    boolean shouldFetch = ActivityUtils.isNetworkAvailable(context);
    if (shouldFetch) {
      fetchProductsFromNetwork(options, sort, includeFilters, listener);
    } else if (!forceRefresh) {
      String cacheKey = buildCacheKey(options, includeFilters);
      loadFromCache(cacheKey, listener);
    }
  }

  public void loadProductsByIds(Context context, boolean forceRefresh, HashMap<String, String> options, String sort, List<String> productIds, final ProductSearchListener listener) {
    // Ids are joined with commas and sent as the include value, so [a, b] becomes "a,b". An empty
    // list gives an empty include, which is left out of both the query and the key.
    String ids = productIds.size() > 0 ? TextUtils.join(",", productIds) : "";
    loadProducts(context, forceRefresh, options, sort, ids, listener);
  }

  /**
   * The result is the product data for a 2xx answer with a body and null otherwise; the task is
   * never completed with an error.
   */
  public Task<Product> fetchProduct(String productId) {
    final TaskCompletionSource<Product> resultBuilder = new TaskCompletionSource<>();
    Call<ApiResponse<Product>> call = api.getProduct(productId);
    call.enqueue(new Callback<ApiResponse<Product>>() {
      @Override public void onResponse(Call<ApiResponse<Product>> call, Response<ApiResponse<Product>> response) {
        if (response.isSuccessful() && response.body() != null) {
          ApiResponse<Product> body = response.body();
          resultBuilder.setResult(body.getData());
        } else {
          resultBuilder.setResult(null);
        }
      }

      @Override public void onFailure(Call<ApiResponse<Product>> call, Throwable t) {
        resultBuilder.setResult(null);
      }
    });
    return resultBuilder.getTask();
  }

  public interface ProductSearchListener {
    void onProducts(List<Product> products, int productCount, String cursor);
    void onHttpError(String errorMessage, String errorCode);
    void onEmpty();
  }
}
