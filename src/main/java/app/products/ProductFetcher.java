/*
 * Loads product variant lists, either from a disk cache keyed by the query or from the VariantApi
 * through Retrofit, and reports them through ProductCallback. fetchProducts chooses the path:
 * appendProducts goes to the network, and otherwise a cached list is read on an AsyncTask when
 * getLatest is false and the query is not empty. Successful network responses pass through
 * handleResponse, which pulls out the list, the meta total and the next-page link, stores a
 * non-empty list under a key built from query and include, and then calls the callback.
 * fetchProductsByQuery follows a given URL and reports errors to the callback, while the list path
 * only logs them.
 */
package app.products;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.anupcowkur.reservoir.Reservoir;
import com.anupcowkur.reservoir.ReservoirPutCallback;
import com.google.gson.reflect.TypeToken;
import com.valnodor.digital.R;
import com.valnodor.digital.network.models.ProductVariant;

import app.checkout2.ApiErrorParser;
import logging.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import api.VariantApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductFetcher {

    private VariantApi productService;

    public ProductFetcher(VariantApi productService) {
        this.productService = productService;
    }

    /**
     * Reports a cached list with its size as the count and a null next page; a missing entry, an
     * empty key or a read error only logs, and the callback is not called.
     */
    private void loadFromCache(final String cacheKey, final ProductCallback callback) {
        final Type productType = new TypeToken<List<ProductVariant>>() {
        }.getType();
        AsyncTask<String, Void, List<ProductVariant>> task = new AsyncTask<String, Void, List<ProductVariant>>() {
            @Override
            protected List<ProductVariant> doInBackground(String... keys) {
                List<ProductVariant> result = null;
                try {
                    // An empty key comes from buildCacheKey when the query and include add
                    // nothing.
                    if (keys[0] != null && !keys[0].isEmpty() && Reservoir.contains(keys[0])) {
                        result = Reservoir.get(keys[0], productType);
                    }
                } catch (Exception e) {
                    Logger.logException(e, "");
                }
                return result;
            }

            @Override
            protected void onPostExecute(List<ProductVariant> productVariants) {
                // AsyncTask runs this on the main thread after the background read.
                if (productVariants != null) callback.onProductsLoaded(productVariants, productVariants.size(), null);
                else
                    Logger.logWarning("product list is null");
            }
        };
        task.execute(cacheKey);
    }

    /**
     * Copies the query so the caller's map is not changed, and adds include and sort only when
     * they are not blank. For query {category=shoes} and sort "-price", searchVariants gets two
     * parameters; with nothing to send, getVariants is used instead.
     */
    private void fetchProductList(final HashMap<String, String> query, String sort, final String include, final ProductCallback callback) {
        HashMap<String, String> fetchQuery = new HashMap<>();
        if (query.size() > 0) fetchQuery.putAll(query);
        if (!TextUtils.isEmpty(include) && include.trim().length() > 0) fetchQuery.put("include", include);
        if (!TextUtils.isEmpty(sort) && sort.trim().length() > 0) fetchQuery.put("sort", sort);
        Call<app.model2.ApiResponse<ArrayList<ProductVariant>>> call = fetchQuery.size() > 0 ? productService.searchVariants(fetchQuery) : productService.getVariants();
        call.enqueue(new Callback<app.model2.ApiResponse<ArrayList<ProductVariant>>>() {
            @Override
            public void onResponse(Call<app.model2.ApiResponse<ArrayList<ProductVariant>>> call, Response<app.model2.ApiResponse<ArrayList<ProductVariant>>> response) {
                if (response.isSuccessful()) {
                    // The cache key is built from query and include only, so sort does not change
                    // it.
                    handleResponse(buildCacheKey(query, include), response, callback);
                } else {
                    // Errors here are only logged and the callback is not called.
                    String error = ApiErrorParser.parseErrorMessage(response.errorBody());
                    if (error != null) Logger.logError(error);

                }
            }

            @Override
            public void onFailure(Call<app.model2.ApiResponse<ArrayList<ProductVariant>>> call, Throwable t) {
                Logger.logException(t, "onFailure");

            }
        });

    }

    /**
     * Joins each query key with its value in the map's iteration order, then appends include. For
     * query {a=1} and include "b", the key is "a1b", giving "products-" followed by that string's
     * hashCode, then "-3-1". An empty query with a null or empty include returns "".
     */
    private String buildCacheKey(HashMap<String, String> query, String include) {
        String CACHED_URL = "products";
        String cacheKey = "";
        String key = "";
        Iterator iterator = query.keySet().iterator();
        while (iterator.hasNext()) {
            String k = (String) iterator.next();
            key = key + String.format("%s%s", k, query.get(k));
        }

        if (include == null) include = "";
        key = key + include;
        if (key.length() > 0) {
            cacheKey = String.format(Locale.US, "%s-%d-%d-%d", CACHED_URL, key.hashCode(), key.length(), include.length());
        }

        return cacheKey;
    }

    /**
     * Any exception, such as a missing body, is logged and the callback is not called. The count
     * stays 0 when meta has no "total" or its value is not an Integer, and the next page is ""
     * when there is no next link.
     */
    private void handleResponse(String cacheKey, Response<app.model2.ApiResponse<ArrayList<ProductVariant>>> response, ProductCallback callback) {
        try {
            List<ProductVariant> productList = response.body().getData();
            int productCount = 0;
            try {
                if (response.body().getMeta().containsKey("total"))
                    productCount = (Integer) response.body().getMeta().get("total");
            } catch (Exception e) {
                Logger.logException(e, "");
            }

            String nextPageUrl = "";
            if (response.body().getLinks() != null && response.body().getLinks().getNext() != null)
                nextPageUrl = response.body().getLinks().getNext().getHref();
            if (productList.size() > 0) {
                // fetchProductsByQuery passes a null key, so pages loaded by URL are never cached.
                if (cacheKey != null && !cacheKey.isEmpty()) cacheProducts(cacheKey, productList);
            } else Logger.logWarning("No product fetched");

            callback.onProductsLoaded(productList, productCount, nextPageUrl);
        } catch (Exception e) {
            Logger.logException(e, "");
        }
    }

    /**
     * The write runs in the background; a failure is only printed.
     */
    private void cacheProducts(String cacheKey, List<ProductVariant> productList) {
        Reservoir.putAsync(cacheKey, productList, new ReservoirPutCallback() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess() {
                Logger.logDebug("onSuccess");
            }
        });
    }

    /**
     * Hands queryString straight to getVariantsByUrl. A failed response reports the parsed error
     * text, or the general error resource when that text is empty.
     */
    public void fetchProductsByQuery(String queryString, final ProductCallback callback) {
        Call<app.model2.ApiResponse<ArrayList<ProductVariant>>> call = productService.getVariantsByUrl(queryString);
        call.enqueue(new Callback<app.model2.ApiResponse<ArrayList<ProductVariant>>>() {
            @Override
            public void onResponse(Call<app.model2.ApiResponse<ArrayList<ProductVariant>>> call, Response<app.model2.ApiResponse<ArrayList<ProductVariant>>> response) {
                if (response.isSuccessful()) {
                    handleResponse(null, response, callback);
                } else {
                    String error = ApiErrorParser.parseErrorMessage(response.errorBody());
                    if (!TextUtils.isEmpty(error)) callback.onError(error);
                    else callback.onErrorResource(R.string.error_general_occurs);
                }
            }

            @Override
            public void onFailure(Call<app.model2.ApiResponse<ArrayList<ProductVariant>>> call, Throwable t) {
                Logger.logException(t, "onFailure");
                callback.onErrorResource(R.string.error_general_occurs);
            }
        });
    }

    /**
     * If appendProducts is false and getLatest is true or the query is empty, nothing is loaded
     * and the callback is never called. sort is used only on the network path.
     */
    public void fetchProducts(boolean appendProducts, boolean getLatest, HashMap<String, String> query, String sort, String include, ProductCallback callback) {
        Logger.logInfo("fetchProducts");
        if (appendProducts) {
            fetchProductList(query, sort, include, callback);
            return;
        }
        if (!getLatest && query.size() > 0) loadFromCache(buildCacheKey(query, include), callback);
    }

    /**
     * onProductsLoaded gets the list, a total count and a next-page link, which is null for cached
     * results and "" when there is no next link.
     */
    public interface ProductCallback {
        void onProductsLoaded(List<ProductVariant> products, int count, String nextPage);

        void onError(String message);

        void onErrorResource(int msgId);
    }
}
