/*
 * Wraps UserApi2 calls for orders, purchased variants, offline orders and the user profile, plus a
 * profile update and a coupon check, and reports each result through a small listener interface.
 * The constructor pulls orderService from the application's component, so it must finish before
 * any fetch runs. The fetch methods pass Retrofit's raw Response or failure straight through and
 * leave status and body checks to the caller. updateUser and validateCoupon instead reduce the
 * outcome to a value or an error string. All calls are enqueued, so results arrive later through
 * Retrofit's callback executor.
 */
package app.bag;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.valnodor.digital.network.models.Order;
import com.valnodor.digital.network.models.OrderOffline;
import com.valnodor.digital.network.models.ProductVariant;
import com.valnodor.digital.network.models.User;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import api.UserApi2;
import app.ComponentProvider;
import app.checkout2.ApiErrorParser;
import app.checkout2.ErrorMessages;
import app.network.JsonRequestBodies;

import app.model2.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderRepository {
    /**
     * Used both to reach the component for injection and as the context ErrorMessages needs when a
     * request fails with an IOException.
     */
    private Activity mActivity;
    /**
     * Set by the inject call in the constructor and null before it.
     */
    @Inject
    UserApi2 orderService;

    /**
     * The Activity's Application must implement ComponentProvider or the cast throws
     * ClassCastException; mActivity is stored first because the injection reaches the component
     * through it.
     */
    public OrderRepository(Activity activity) {
        this.mActivity = activity;
        ((ComponentProvider) mActivity.getApplication()).component().inject(this);
    }

    /**
     * Every HTTP reply, including 4xx and 5xx, goes to onOrdersResponse; only transport or
     * conversion failures reach onOrdersFailure, so the listener must check isSuccessful and the
     * body itself.
     */
    public void fetchOrders(final OrderCallback listener) {
        orderService.getOrders().enqueue(new Callback<ApiResponse<ArrayList<Order>>>() {
            @Override
            public void onFailure(Call<ApiResponse<ArrayList<Order>>> call, Throwable t) {
                listener.onOrdersFailure(call, t);
            }

            @Override
            public void onResponse(Call<ApiResponse<ArrayList<Order>>> call, Response<ApiResponse<ArrayList<Order>>> response) {
                listener.onOrdersResponse(response);
            }
        });
    }

    /**
     * Same routing as fetchOrders but for the page addressed by pageUrl, so one OrderCallback can
     * serve the first page and later ones.
     */
    public void fetchOrdersPage(String pageUrl, final OrderCallback listener) {
        orderService.getOrdersPage(pageUrl).enqueue(new Callback<ApiResponse<ArrayList<Order>>>() {
            @Override
            public void onFailure(Call<ApiResponse<ArrayList<Order>>> call, Throwable t) {
                listener.onOrdersFailure(call, t);
            }

            @Override
            public void onResponse(Call<ApiResponse<ArrayList<Order>>> call, Response<ApiResponse<ArrayList<Order>>> response) {
                listener.onOrdersResponse(response);
            }
        });
    }

    /**
     * Requests getPurchases and hands the raw variant list response to the listener, with the same
     * response/failure split as fetchOrders.
     */
    public void fetchProductVariants(final ProductVariantCallback listener) {
        orderService.getPurchases().enqueue(new Callback<ApiResponse<ArrayList<ProductVariant>>>() {
            @Override
            public void onFailure(Call<ApiResponse<ArrayList<ProductVariant>>> call, Throwable t) {
                listener.onVariantsFailure(call, t);
            }

            @Override
            public void onResponse(Call<ApiResponse<ArrayList<ProductVariant>>> call, Response<ApiResponse<ArrayList<ProductVariant>>> response) {
                listener.onVariantsResponse(response);
            }
        });

    }

    /**
     * Requests getRetailOrders; OrderOffline results reach the listener unfiltered, and the
     * failure callback fires only when no HTTP reply is produced.
     */
    public void fetchOfflineOrders(final OfflineOrderCallback listener) {
        orderService.getRetailOrders().enqueue(new Callback<ApiResponse<ArrayList<OrderOffline>>>() {
            @Override
            public void onFailure(Call<ApiResponse<ArrayList<OrderOffline>>> call, Throwable t) {
                listener.onOfflineOrdersFailure(call, t);
            }

            @Override
            public void onResponse(Call<ApiResponse<ArrayList<OrderOffline>>> call, Response<ApiResponse<ArrayList<OrderOffline>>> response) {
                listener.onOfflineOrdersResponse(response);
            }
        });
    }

    /**
     * Nothing is unwrapped here, unlike updateUser, so an empty body or error status reaches
     * onUserResponse as it is.
     */
    public void fetchUser(final UserCallback listener) {
        orderService.getUser().enqueue(new Callback<ApiResponse<User>>() {
            @Override
            public void onFailure(Call<ApiResponse<User>> call, Throwable t) {
                listener.onUserFailure(call, t);
            }

            @Override
            public void onResponse(Call<ApiResponse<User>> call, Response<ApiResponse<User>> response) {
                listener.onUserResponse(response);
            }
        });
    }


    /**
     * onUserLoaded is called only when the call succeeded and body().get() is non-null. Every other
     * outcome becomes a single error string.
     */
    public void updateUser(final JsonObject jsonObject, final UserActionListener listener) {
        // The JsonObject is serialised with toString and wrapped by
        // JsonRequestBodies.createJsonBody before sending.
        orderService.updateUser(JsonRequestBodies.createJsonBody(jsonObject.toString())).enqueue(new Callback<ApiResponse<User>>() {
            @Override
            public void onResponse(Call<ApiResponse<User>> call, Response<ApiResponse<User>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().get() != null) {
                    listener.onUserLoaded(response.body().get());
                } else {
                    // Non-success responses and empty bodies land here. A parsed server message is
                    // preferred over the HTTP status message.
                    String error = response.errorBody() != null ? ApiErrorParser.parseErrorMessage(response.errorBody()) : null;
                    // A successful reply has no errorBody, so a 2xx reply without a user falls
                    // back to the HTTP reason phrase instead of a server message.
                    if (error == null) error = response.message();
                    listener.onUserError(error);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<User>> call, Throwable t) {
                // Network faults such as timeouts get a user-facing text from ErrorMessages for
                // this request URL; any other throwable forwards its localized message, which may
                // be null.
                if (t instanceof IOException) {
                    listener.onUserError(ErrorMessages.getErrorMessage(mActivity, call.request().url().toString(), t, null));
                } else {
                    listener.onUserError(t.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Reads the boolean at meta.valid of the raw JSON reply rather than an ApiResponse wrapper.
     */
    public void validateCoupon(String coupon, final CouponListener listener) {
        orderService.getPasswordResetToken(coupon).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Any response without meta.valid, including HTTP errors, is reported through
                // onCouponError.
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().has("meta") && response.body().get("meta") != null
                        && response.body().get("meta").getAsJsonObject().has("valid")) {

                    // getAsBoolean converts the JSON primitive, so a reply of
                    // {"meta":{"valid":false}} yields onCouponValidated(false) rather than an
                    // error.
                    boolean valid = response.body().get("meta").getAsJsonObject().get("valid").getAsBoolean();
                    listener.onCouponValidated(valid);
                } else {
                    // Only the HTTP reason phrase is passed; the error body is not parsed here,
                    // unlike updateUser.
                    listener.onCouponError(response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Same split as updateUser: ErrorMessages text for IOException, otherwise the
                // throwable's localized message, which may be null.
                if (t instanceof IOException) {
                    listener.onCouponError(ErrorMessages.getErrorMessage(mActivity, call.request().url().toString(), t, null));
                } else {
                    listener.onCouponError(t.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Raw callbacks for the order fetches: the response passed on may be unsuccessful or carry a
     * null body.
     */
    public interface OrderCallback {
        void onOrdersResponse(Response<ApiResponse<ArrayList<Order>>> response);

        void onOrdersFailure(Call<ApiResponse<ArrayList<Order>>> call, Throwable t);
    }

    /**
     * Receives the getPurchases result as it arrives, with no success check.
     */
    public interface ProductVariantCallback {
        void onVariantsResponse(Response<ApiResponse<ArrayList<ProductVariant>>> response);

        void onVariantsFailure(Call<ApiResponse<ArrayList<ProductVariant>>> call, Throwable t);
    }

    /**
     * Receives the getRetailOrders result as it arrives, with no success check.
     */
    public interface OfflineOrderCallback {
        void onOfflineOrdersResponse(Response<ApiResponse<ArrayList<OrderOffline>>> response);

        void onOfflineOrdersFailure(Call<ApiResponse<ArrayList<OrderOffline>>> call, Throwable t);
    }

    /**
     * Receives the getUser result as it arrives, with no success check.
     */
    public interface UserCallback {
        void onUserResponse(Response<ApiResponse<User>> response);

        void onUserFailure(Call<ApiResponse<User>> call, Throwable t);
    }

    /**
     * Result of updateUser: either a non-null User or an error string, which is null only when a
     * non-network throwable has no message.
     */
    public interface UserActionListener {
        void onUserLoaded(User user);

        void onUserError(String error);
    }

    /**
     * Result of validateCoupon: valid carries meta.valid, and the error carries a message for
     * every other outcome.
     */
    public interface CouponListener {
        void onCouponValidated(boolean valid);

        void onCouponError(String error);
    }
}
