/*
 * Loads the user profile through the injected user API in two forms, a bolts Task or a listener
 * callback, with the same branching in both. A successful answer with a body saves any non-null
 * user in UserSession before handing it on, so the stored profile is updated before the caller
 * sees the result. Error text is the server's parsed message, the ErrorMessages text for I/O
 * failures, or the caller's fallback string.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valnodor.digital.network.models.User;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.UserApi2;
import app.ComponentProvider;
import app.checkout2.ApiErrorParser;
import app.checkout2.ErrorMessages;
import app.session.UserSession;
import app.model2.ApiResponse;
import bolts.Task;
import bolts.TaskCompletionSource;

public class UserPresenter {

  @Inject UserApi2 api;

  public UserPresenter(Context context) {
    ((ComponentProvider) context.getApplicationContext()).component().inject(this);
  }

  /**
   * The task ends with the user, which is null when the body has no data, or with an Exception
   * carrying the chosen error text as its message.
   */
  public Task<User> fetchUser(final Context context, final String resourceMessage) {
    final TaskCompletionSource<User> resultBuilder = new TaskCompletionSource<>();
    api.getUser().enqueue(new Callback<ApiResponse<User>>() {
      @Override public void onResponse(Call<ApiResponse<User>> call, Response<ApiResponse<User>> response) {
        if (response.isSuccessful() && response.body() != null) {
          User user = response.body().getData();
          if (user != null) {
            UserSession.saveUserProfile(context, user);
          }
          resultBuilder.setResult(user);
        } else {
          String error = ApiErrorParser.parseErrorMessage(response.errorBody());
          String message = TextUtils.isEmpty(error) ? resourceMessage : error;
          resultBuilder.setError(new Exception(message));
        }
      }

      @Override public void onFailure(Call<ApiResponse<User>> call, Throwable t) {
        // Only IOExceptions get the URL-aware message; other throwables fall back to
        // resourceMessage.
        if (t instanceof IOException) {
          String message = ErrorMessages.getErrorMessage(context, call.request().url().toString(), t, resourceMessage);
          resultBuilder.setError(new Exception(message));
        } else {
          resultBuilder.setError(new Exception(resourceMessage));
        }
      }
    });
    return resultBuilder.getTask();
  }

  /**
   * Listener form of fetchUser. onUserLoaded may receive null, and each other path ends in exactly
   * one onError call.
   */
  public void fetchUserWithCallback(final Context context, final UserListener listener, final String errorMessage) {
    api.getUser().enqueue(new Callback<ApiResponse<User>>() {
      @Override public void onResponse(Call<ApiResponse<User>> call, Response<ApiResponse<User>> response) {
        if (response.isSuccessful() && response.body() != null) {
          User user = response.body().getData();
          if (user != null) {
            UserSession.saveUserProfile(context, user);
          }
          listener.onUserLoaded(user);
        } else {
          String message = ApiErrorParser.parseErrorMessage(response.errorBody());
          message = TextUtils.isEmpty(message) ? errorMessage : message;
          listener.onError(message);
        }
      }

      @Override public void onFailure(Call<ApiResponse<User>> call, Throwable t) {
        if (t instanceof IOException) {
          listener.onError(ErrorMessages.getErrorMessage(context, call.request().url().toString(), t, errorMessage));
        } else {
          listener.onError(errorMessage);
        }
      }
    });
  }

  public interface UserListener {
    void onUserLoaded(User user);
    void onError(String errorMessage);
  }
}
