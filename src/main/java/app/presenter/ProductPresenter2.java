/*
 * Wraps three wishlist requests: removing a favorite, fetching product variants and adding a
 * favorite. Each one calls the listener's onStart at once, enqueues a Retrofit call, and reports
 * onSuccess or onError from the callback. Error text comes from ApiErrorParser on the error body,
 * and falls back to a general string resource. Network IOExceptions go through ErrorMessages with
 * the request URL. A successful add puts the id into the static BaseActivity.sRemovedItemIds, and
 * a successful remove takes it out. The constructor needs an application context that implements
 * ComponentProvider.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;

import api.WishlistApi;

import app.ComponentProvider;

import app.base.BaseActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valnodor.digital.network.models.ProductVariant;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.model2.ApiResponse;

import okhttp3.ResponseBody;

import app.res2.StringResources;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.checkout2.ApiErrorParser;
import app.checkout2.ErrorMessages;
import app.checkout2.RatingDialog;

public class ProductPresenter2 {

    @Inject
    WishlistApi wishlistApi;


    /**
     * addFavorite casts this to Activity, so the presenter must be built with an Activity for adds
     * to work.
     */
    private final Context context;

    public ProductPresenter2(Context context) {
        this.context = context;
        ((ComponentProvider) context.getApplicationContext()).component().inject(this);
    }

    public void removeFavorite(final String productId, final FavoriteRemoveListener listener) {
        listener.onStart();
        wishlistApi.delete(productId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Success needs both a 2xx status and a non-null body, so a 2xx without a body
                // takes the error branch.
                if (response.body() != null && response.isSuccessful()) {
                    listener.onSuccess();
                    // Runs after onSuccess, so the listener still sees the old collection. The id
                    // must be numeric, and a boxed Integer selects remove(Object), not an
                    // index-based remove.
                    BaseActivity.sRemovedItemIds.remove(Integer.valueOf(productId));
                } else {
                    String errorMsg = ApiErrorParser.parseErrorMessage(response.errorBody());
                    if (errorMsg == null) {
                        errorMsg = context.getString(StringResources.error_general_occurs);
                    }
                    listener.onError(errorMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // IOExceptions are network-level failures, so ErrorMessages gets the URL, with the
                // general string as its fallback. Any other throwable gets the general string
                // directly.
                if (t instanceof IOException) {
                    String url = call.request().url().toString();
                    listener.onError(
                            ErrorMessages.getErrorMessage(context, url, t, context.getString(
                                    StringResources.error_general_occurs)));
                } else {
                    listener.onError(context.getString(StringResources.error_general_occurs));
                }
            }
        });
    }

    /**
     * onStart fires before the request is sent, and onSuccess or onError follows from the
     * callback.
     */
    public interface FavoriteRemoveListener {

        void onSuccess();
        void onStart();
        void onError(String message);
    }

    public void fetchProductVariants(Map<String, String> params, final VariantsListener listener) {
        listener.onStart();
        wishlistApi.getWishlistVariants(params).enqueue(new Callback<ApiResponse<List<ProductVariant>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<ProductVariant>>> call, Response<ApiResponse<List<ProductVariant>>> response) {
                if (response.body() != null && response.isSuccessful()) {
                    List<ProductVariant> variants = response.body().getData();
                    Map<String, Object> meta = response.body().getMeta();
                    // Both data and meta are required. If either is missing, onError gets null, so
                    // listeners must accept a null message.
                    if (variants != null && meta != null) {
                        // Each meta value is turned into a string and then parsed, so a
                        // total-pages value of "5" gives 5.
                        listener.onSuccess(variants, Integer.parseInt(meta.get("total-pages").toString()),
                                Integer.parseInt(meta.get("total-items").toString()));
                    } else {
                        listener.onError(null);
                    }
                } else {
                    String errorMsg = ApiErrorParser.parseErrorMessage(response.errorBody());
                    if (errorMsg == null) {
                        errorMsg = context.getString(StringResources.error_general_occurs);
                    }
                    listener.onError(errorMsg);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<ProductVariant>>> call, Throwable t) {
                t.printStackTrace();
                if (t instanceof IOException) {
                    String url = call.request().url().toString();
                    // Unlike add and remove, this passes null as the fallback, and the non-IO
                    // branch below also passes null.
                    listener.onError(ErrorMessages.getErrorMessage(context, url, t, null));
                } else {
                    listener.onError(null);
                }
            }
        });
    }

    public interface VariantsListener {

        void onStart();
        void onSuccess(List<ProductVariant> variants, int totalPages, int totalItems);
        void onError(String message);
    }

    public void addFavorite(final String itemId, final FavoriteAddListener addListener) {
        addListener.onStart();
        wishlistApi.addToWishlist(itemId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null && response.isSuccessful()) {
                    // The rating dialog check runs before onSuccess, and it is the step that needs
                    // the context to be an Activity.
                    RatingDialog.maybeShowRating((Activity) context, FirebaseRemoteConfig.getInstance());
                    addListener.onSuccess();
                    // The id is added after onSuccess has run, and a non-numeric id throws here.
                    BaseActivity.sRemovedItemIds.add(Integer.valueOf(itemId));
                } else {
                    String errorMsg = ApiErrorParser.parseErrorMessage(response.errorBody());
                    if (errorMsg == null) {
                        errorMsg = context.getString(StringResources.error_general_occurs);
                    }
                    addListener.onError(errorMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof IOException) {
                    String url = call.request().url().toString();
                    addListener.onError(
                            ErrorMessages.getErrorMessage(context, url, t, context.getString(
                                    StringResources.error_general_occurs)));
                } else {
                    addListener.onError(context.getString(StringResources.error_general_occurs));
                }
            }
        });
    }

    public interface FavoriteAddListener {

        void onStart();
        void onSuccess();
        void onError(String message);
    }
}
