/*
 * Reports an identity event built from a lookup through ConfigProbeApi: identify sends the code,
 * and when the JSON reply holds a non-empty "eh1" string, DyTracker receives an "Identify" event
 * whose attributes are uid set to that string and dyType set to "he". The constructor must run
 * first, because the component call there fills the service field that identify uses. The request
 * is asynchronous, so identify returns before any event is sent.
 */
package app.data;

import android.content.Context;
import android.text.TextUtils;

import com.valnodor.digital.MyApp;

import javax.inject.Inject;

import api.ConfigProbeApi;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.weldevex.DyTracker;

public class IdentifyTracker {

    @Inject
    ConfigProbeApi service;

    public IdentifyTracker(Context context) {
        MyApp.getInstance().getAppComponent(context).injectCartPreviewTarget(this);
    }


    public void identify(String cc) {
        Callback<JSONObject> callback = new Callback<JSONObject>() {

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                try {
                    JSONObject jsonObject = response.body();
                    // A null body makes has() throw inside the try, and the catch prints it, so no
                    // event is tracked.
                    if (jsonObject.has("eh1")) {
                        String identityId = jsonObject.getString("eh1");
                        if (!TextUtils.isEmpty(identityId)) {
                            JSONObject attributes = new JSONObject();
                            attributes.put("uid", identityId);
                            attributes.put("dyType", "he");
                            DyTracker.trackEvent("Identify", attributes);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Network failures end here without tracking or retrying anything.
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        };
        service.getConfigByCn(cc).enqueue(callback);
    }
}
