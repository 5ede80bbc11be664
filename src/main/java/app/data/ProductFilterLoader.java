/*
 * Fetches product filter data through ProductApi and reports it via ProductFilterCallback. Both
 * public methods follow the same order: onStart runs synchronously, the include entry is written
 * into the caller's map, the request is enqueued, and later onLoaded or onError is called. They
 * differ only in the include list, where loadProductFiltersWithBrands also asks for brands and
 * categories.
 */
package app.data;

import app.model2.ApiResponse;
import android.content.Context;

import com.valnodor.digital.MyApp;
import com.valnodor.digital.network.models.ProductFilterJasminb;

import java.util.Map;

import javax.inject.Inject;

import api.ProductApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductFilterLoader {

    public interface ProductFilterCallback {
        void onStart();

        void onError();

        void onLoaded(ProductFilterJasminb response);
    }

    /**
     * Filled in the constructor through a new activity component, which is built on every
     * construction of this loader.
     */
    @Inject
    ProductApi service;

    public ProductFilterLoader(Context context) {
        MyApp.getInstance().getAppComponent(context).getActivityComponentBuilder().build().injectPageTarget(this);
    }

    public void loadProductFilters(Map<String, String> query, ProductFilterCallback callback) {
        callback.onStart();
        // Writes into the caller's map and replaces any include value it held, so the map must be
        // mutable and is changed after the call; an immutable map throws here after onStart has
        // already run.
        query.put("include", "filter_types.filter_values");
        service.getProductFilters(query).enqueue(new Callback<ApiResponse<ProductFilterJasminb>>() {
            @Override
            public void onResponse(Call<ApiResponse<ProductFilterJasminb>> call, Response<ApiResponse<ProductFilterJasminb>> response) {
                // Retrofit leaves body() null for HTTP error statuses, so those responses, like a
                // null payload, end in onError.
                if (response.body() != null && response.body().get() != null) {
                    ProductFilterJasminb filter = response.body().get();
                    if (filter != null) {
                        callback.onLoaded(filter);
                        return;
                    }
                }
                callback.onError();
            }

            @Override
            public void onFailure(Call<ApiResponse<ProductFilterJasminb>> call, Throwable t) {
                t.printStackTrace();
                callback.onError();
            }
        });

    }

    public void loadProductFiltersWithBrands(Map<String, String> query, ProductFilterCallback callback) {
        callback.onStart();
        // The same flow as loadProductFilters, with brands and categories added to the include
        // list.
        query.put("include", "brands,categories,filter_types.filter_values");
        service.getProductFilters(query).enqueue(new Callback<ApiResponse<ProductFilterJasminb>>() {
            @Override
            public void onResponse(Call<ApiResponse<ProductFilterJasminb>> call, Response<ApiResponse<ProductFilterJasminb>> response) {
                if (response.body() != null && response.body().get() != null) {
                    ProductFilterJasminb filter = response.body().get();
                    if (filter != null) {
                        callback.onLoaded(filter);
                        return;
                    }
                }
                callback.onError();
            }

            @Override
            public void onFailure(Call<ApiResponse<ProductFilterJasminb>> call, Throwable t) {
                t.printStackTrace();
                callback.onError();
            }
        });

    }

}
