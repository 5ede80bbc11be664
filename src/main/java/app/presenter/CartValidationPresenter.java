/*
 * Asks the token endpoint for a check and calls the listener's single callback only when the
 * answer has status 422. The API field is filled from the application's dependency component when
 * the presenter is built.
 */
package app.presenter;

import android.content.Context;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.TokenApi;
import app.ComponentProvider;

public class CartValidationPresenter {

  @Inject TokenApi api;

  /**
   * The application context must implement ComponentProvider, or the cast throws
   * ClassCastException before any field is injected.
   */
  public CartValidationPresenter(Context context) {
    ((ComponentProvider) context.getApplicationContext()).component().inject(this);
  }

  public void validateCart(final ValidationListener listener) {
    api.checkToken().enqueue(new Callback<ResponseBody>() {
      @Override public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        // Only an HTTP 422 answer notifies the listener.
        boolean isBagEmpty = response.code() == 422;
        if (isBagEmpty) {
          listener.onValid();
        }
      }

      @Override public void onFailure(Call<ResponseBody> call, Throwable t) { }
    });
  }

  public interface ValidationListener {
    void onValid();
  }
}
