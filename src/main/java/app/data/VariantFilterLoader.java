/*
 * Fetches variant filter data through VariantApi for a caller-supplied query, with brands,
 * categories and filter types with their values set as the include list. The callback gets onStart
 * synchronously before the request, then later onLoaded with the payload, or onError when the body
 * or the payload is null or the call fails.
 */
package app.data;

import app.model2.ApiResponse;
import android.content.Context;

import com.valnodor.digital.MyApp;
import com.valnodor.digital.network.models.VariantFilterJasminb;

import java.util.Map;

import javax.inject.Inject;

import api.VariantApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VariantFilterLoader {

    public interface VariantFilterCallback {
        void onStart();

        void onError();

        void onLoaded(VariantFilterJasminb response);
    }

    @Inject
    VariantApi service;

    public VariantFilterLoader(Context context) {
        MyApp.getInstance().getAppComponent(context).injectPickerTarget(this);
    }

    public void loadVariantFilters(Map<String, String> query, VariantFilterCallback callback) {
        callback.onStart();
        // Changes the caller's map and replaces any include entry; an immutable map throws here
        // after onStart has already been called.
        query.put("include", "brands,categories,filter_types.filter_values");
        service.getVariantFilters(query).enqueue(new Callback<ApiResponse<VariantFilterJasminb>>() {
            @Override
            public void onResponse(Call<ApiResponse<VariantFilterJasminb>> call, Response<ApiResponse<VariantFilterJasminb>> response) {
                if (response.body() != null && response.body().get() != null) {
                    VariantFilterJasminb filterResponse = response.body().get();
                    if (filterResponse != null) {
                        callback.onLoaded(filterResponse);
                        return;
                    }
                }
                callback.onError();
            }

            @Override
            public void onFailure(Call<ApiResponse<VariantFilterJasminb>> call, Throwable t) {
                t.printStackTrace();
                callback.onError();
            }
        });

    }
}
