/*
 * Loads retail stores through StoreLocatorApi and passes on only those whose isOnlineStore is
 * false, in their original order, to StoreLocationCallback. The key argument is never sent with
 * the request; it is only handed back unchanged through onError.
 */
package app.data;

import app.model2.ApiResponse;
import android.content.Context;
import android.os.Build;

import com.valnodor.digital.MyApp;
import com.valnodor.digital.network.models.StoreLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import api.StoreLocatorApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreLocationLoader {

    public interface StoreLocationCallback {
        void onStoreLocations(List<StoreLocation> storeLocations);

        void onError(String key);
    }

    @Inject
    StoreLocatorApi storeService;

    public StoreLocationLoader(Context context) {
        MyApp.getInstance().getAppComponent(context).injectAccountTarget(this);
    }

    public void loadStoreLocations(String key, StoreLocationCallback callback) {
        storeService.getRetailStores().enqueue(new Callback<ApiResponse<ArrayList<StoreLocation>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<StoreLocation>>> call, Response<ApiResponse<ArrayList<StoreLocation>>> response) {
                // A successful response with a null list still calls onStoreLocations, with an
                // empty list; only an HTTP error, a null body or a network failure reach onError.
                if (response.isSuccessful() && response.body() != null) {
                    List<StoreLocation> locations = response.body().get();
                    List<StoreLocation> storeLocations = new ArrayList<>();
                    if (locations != null) {
                        // Streams need API 24 (N); older devices take the loop, and both branches
                        // keep the same stores in the same order.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            storeLocations = locations.stream().filter(StoreLocationLoader::isOfflineStore).collect(Collectors.toList());
                        } else {
                            for (StoreLocation location : locations) {
                                if (!location.isOnlineStore()) {
                                    storeLocations.add(location);
                                }
                            }
                        }
                    }
                    callback.onStoreLocations(storeLocations);
                    return;
                }
                callback.onError(key);
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<StoreLocation>>> call, Throwable t) {
                callback.onError(key);
            }
        });
    }

    /**
     * The stream branch's filter, the same test the loop applies inline.
     */
    private static boolean isOfflineStore(StoreLocation location) {
        return !location.isOnlineStore();
    }
}
