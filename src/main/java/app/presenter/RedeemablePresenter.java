/*
 * Fetches the redeemable items for a reward through the injected cart API and reports the list,
 * optional paging links or an error string to a listener. Error text prefers the server's parsed
 * message. For I/O failures it uses a message that ErrorMessages builds from the request URL and
 * the throwable. In all other cases it uses the fallback text the caller supplied.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valnodor.digital.network.models.Redeemable;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.CartApi;
import app.ComponentProvider;
import app.checkout2.ApiErrorParser;
import app.checkout2.ErrorMessages;
import com.github.jasminb.jsonapi.Links;
import app.model2.ApiResponse;

@Deprecated
public class RedeemablePresenter {

  @Inject CartApi service;
  private Context context;

  public RedeemablePresenter(Context context) {
    this.context = context;
    ((ComponentProvider)context.getApplicationContext()).component().inject(this);
  }

  /**
   * withMetaData decides whether onMeta follows onBrinevik with the body's links, which may be
   * null; fetchBrinevik always passes false.
   */
  public void enqueueBrinevik(Call<ApiResponse<ArrayList<Redeemable>>> call, final RedeemableListener listener, final String resourceMessage, final boolean withMetaData) {
    call.enqueue(new Callback<ApiResponse<ArrayList<Redeemable>>>() {
      @Override public void onResponse(Call<ApiResponse<ArrayList<Redeemable>>> call, Response<ApiResponse<ArrayList<Redeemable>>> response) {
        if (response.isSuccessful() && response.body() != null) {
          listener.onBrinevik(response.body().getData());
          if (withMetaData) {
            listener.onMeta(response.body().getLinks());
          }
        } else {
          String error = ApiErrorParser.parseErrorMessage(response.errorBody());
          String message = TextUtils.isEmpty(error) ? resourceMessage : error;
          listener.onError(message);
        }
      }

      @Override public void onFailure(Call<ApiResponse<ArrayList<Redeemable>>> call, Throwable t) {
        // Only IOException failures go through ErrorMessages with the request URL; any other
        // throwable reports resourceMessage directly.
        if (t instanceof IOException) {
          String message = ErrorMessages.getErrorMessage(context, call.request().url().toString(), t, resourceMessage);
          listener.onError(message);
        } else {
          listener.onError(resourceMessage);
        }
      }
    });
  }

  public void fetchBrinevik(RedeemableListener listener, String resourceMessage, String reward) {
    enqueueBrinevik(service.getBrinevikList(reward), listener, resourceMessage, false);
  }

  public interface RedeemableListener {
    void onBrinevik(ArrayList<Redeemable> brinevik);
    void onError(String errorMessage);
    void onMeta(Links apiLinks);
  }
}
