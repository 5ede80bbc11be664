/*
 * Asks the sale-status endpoint asynchronously and tells a FlagListener whether the JSON body
 * holds meta.enabled set to true. The constructor gets the app component from the Activity's
 * Application, which must implement ComponentProvider, and injects service before loadFeatureFlag
 * can run. A non-2xx response, a body or parse error, or a network failure each report false.
 */
package app.presenter;

import android.app.Activity;
import android.text.TextUtils;

import api.SaleStatusApi;

import app.ComponentProvider;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeatureFlagLoader {

    public interface FlagListener {
        void onResult(boolean enabled);
    }

    @Inject
    SaleStatusApi service;

    public FeatureFlagLoader(Activity activity) {
        ((ComponentProvider) activity.getApplication()).component().inject(this);
    }

    public void loadFeatureFlag(final FlagListener listener) {
        service.getSaleStatus().enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body throws here, and the catch turns that into false.
                        String json = response.body().string();
                        boolean enabled = false;
                        if (!TextUtils.isEmpty(json)) {
                            // {"meta":{"enabled":true}} gives true. A missing meta or a missing
                            // enabled key gives false, and a value getBoolean cannot read throws
                            // and ends as false.
                            enabled = new JSONObject(json).has("meta")
                                    && new JSONObject(json).getJSONObject("meta").has("enabled")
                                    && new JSONObject(json).getJSONObject("meta").getBoolean("enabled");
                        }
                        listener.onResult(enabled);
                        // This return skips the fallback false call below.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                listener.onResult(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onResult(false);
            }
        });

    }

}
