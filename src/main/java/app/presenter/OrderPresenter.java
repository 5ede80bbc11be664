/*
 * Loads one order by id and token through the injected order API and reports either the order data
 * or an error string to a listener. loadOrder builds the call and enqueueOrder maps the outcome. A
 * successful answer with a body yields its data. A non-success answer yields the parsed server
 * message or the generic error string. A transport failure always yields the generic string.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valnodor.digital.network.models.Order;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.OrderApi;
import app.ComponentProvider;
import app.checkout2.ApiErrorParser;
import app.res2.StringResources;
import app.model2.ApiResponse;

public class OrderPresenter {

  /**
   * Used only to look up the generic error string inside the callbacks.
   */
  private final Context context;
  @Inject OrderApi api;

  public OrderPresenter(Activity activity) {
    context = activity;
    ((ComponentProvider) activity.getApplicationContext()).component().inject(this);
  }

  private void enqueueOrder(Call<ApiResponse<Order>> call, final OrderListener listener) {
    call.enqueue(new Callback<ApiResponse<Order>>() {
      @Override public void onResponse(Call<ApiResponse<Order>> call, Response<ApiResponse<Order>> response) {
        if (response.isSuccessful() && response.body() != null) {
          listener.onSuccess(response.body().getData());
        } else {
          String errorMessage = ApiErrorParser.parseErrorMessage(response.errorBody());
          // An empty or null parsed message falls back to the generic resource string, so onError
          // always receives text from one of the two sources.
          if (!TextUtils.isEmpty(errorMessage)) {
            listener.onError(errorMessage);
          } else {
            listener.onError(context.getString(StringResources.error_general_occurs));
          }
        }
      }

      @Override public void onFailure(Call<ApiResponse<Order>> call, Throwable t) {
        listener.onError(context.getString(StringResources.error_general_occurs));
      }
    });
  }

  public void loadOrder(String orderId, String token, OrderListener listener) {
    Call<ApiResponse<Order>> call = api.getOrder(orderId, token);
    enqueueOrder(call, listener);
  }

  public interface OrderListener {
    void onError(String message);
    void onSuccess(Order order);
  }
}
