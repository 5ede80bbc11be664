/*
 * Fetches the shipping tiers for an id asynchronously and reports either the tier list or an error
 * message to a ShippingTiersListener. The constructor injects api through the application context,
 * which must implement ComponentProvider. Failures give one of two messages: the parsed server
 * error when there is one, or otherwise the error_fetch_shipping_tiers string.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import api.OrderApi;

import app.ComponentProvider;

import com.valnodor.digital.network.models.ShippingTier;

import java.util.ArrayList;

import javax.inject.Inject;

import logging.Logger;

import app.model2.ApiResponse;

import app.res2.StringResources;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.checkout2.ApiErrorParser;

public class ShippingTiersLoader {

    @Inject
    OrderApi api;

    private final Context context;

    public ShippingTiersLoader(Context context) {
        this.context = context;
        ((ComponentProvider) context.getApplicationContext()).component().inject(this);
    }

    public void fetchShippingTiers(String id, final ShippingTiersListener listener) {
        Logger.log("fetchShippingTiers");
        api.getShippingTiers(id).enqueue(new Callback<ApiResponse<ArrayList<ShippingTier>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<ShippingTier>>> call,
                                   Response<ApiResponse<ArrayList<ShippingTier>>> response) {
                // The data is passed on without checks, so onTiersLoaded may receive whatever
                // getData holds.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onTiersLoaded(response.body().getData());
                } else if (response.isSuccessful()) {
                    listener.onError(context.getString(StringResources.error_fetch_shipping_tiers));
                } else {
                    String errorMsg = ApiErrorParser.parseErrorMessage(response.errorBody());
                    // isEmpty treats null and "" alike, so an empty parsed message also falls back
                    // to the fixed string.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        listener.onError(errorMsg);
                    } else {
                        listener.onError(context.getString(StringResources.error_fetch_shipping_tiers));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<ShippingTier>>> call, Throwable t) {
                // Network and conversion failures are logged, then reported with the same fixed
                // message.
                Logger.logError("onFailure", t);
                listener.onError(context.getString(StringResources.error_fetch_shipping_tiers));
            }
        });
    }

    public interface ShippingTiersListener {

        void onTiersLoaded(ArrayList<ShippingTier> tiers);
        void onError(String message);
    }
}
