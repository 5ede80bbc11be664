/*
 * Drives sign-in: signIn sends credentials through SessionRepository and turns its three outcomes
 * into one-shot LiveData events. init must run first, because activity and repository are lateinit
 * and signIn reads both. On success it stores the auth token, publishes the session with the
 * fetched user, and starts order checks that set UserSession flags. An HTTP failure is read as
 * insecure-account meta or a message, and a thrown error is routed by exception type.
 */
package app.binding.pairs

import android.app.Activity
import androidx.lifecycle.ViewModel
import analytics.AnalyticsTracker
import app.bag.OrderRepository
import app.checkout2.ErrorMessages
import app.checkout2.SingleLiveEvent
import app.common.SessionPrefs
import app.presenter.UserPresenter
import app.resources4.StringResources
import app.session.UserSession
import com.valnodor.digital.network.models.Order
import com.valnodor.digital.network.models.OrderOffline
import com.valnodor.digital.network.models.Session
import com.valnodor.digital.network.models.SessionRequest
import com.valnodor.digital.network.models.User
import app.model2.ApiResponse
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.io.IOException

class SignInViewModel() : ViewModel() {

    private lateinit var activity: Activity
    private lateinit var repository: SessionRepository

    // Session plus the fetched user, or a null user if fetching the user failed.
    val userLiveData = SingleLiveEvent<Pair<Session, User?>>()
    // Meta object of an insecure-account error response.
    val jsonErrorLiveData = SingleLiveEvent<JSONObject>()

    /**
     * messageLiveData carries plain user-facing text, and errorLiveData carries a code paired with
     * a message.
     */
    val messageLiveData = SingleLiveEvent<String>()
    val errorLiveData = SingleLiveEvent<Pair<String, String>>()
    val loadingLiveData = SingleLiveEvent<Boolean>()

    /**
     * Extract error message from various backend error shapes.
     */
    private fun parseErrorMessage(json: JSONObject): String? {
        // Example: {"errors":[{"detail":"Bad password"}]} gives "Bad password". For
        // {"errors":"Locked"}, optJSONArray returns null for the non-array value, so the string
        // branch gives "Locked". An empty array makes getJSONObject(0) throw, and the catch
        // returns null.
        return try {
            val errors = json.optJSONArray("errors")
            if (errors != null) {
                val e0 = errors.getJSONObject(0)
                if (e0.has("meta")) e0.getJSONObject("meta").getString("message")
                else if (e0.has("detail")) e0.getString("detail")
                else null
            } else if (json.has("errors") && !json.isNull("errors")) {
                json.getString("errors")
            } else null
        } catch (_: Exception) { null }
    }

    /**
     * Extract the meta JSON object (containing insecure_account detection).
     */
    private fun extractMeta(json: JSONObject): JSONObject? {
        // optJSONObject already returns null when "meta" is missing or is not an object.
        return try { json.optJSONObject("meta") } catch (_: Exception) { null }
    }

    /**
     * Fetch user and, on success/failure, publish Session.
     */
    private fun fetchUserAndPublish(session: Session) {
        // The user is still published as null on error, so an observer always gets the session
        // once the fetch ends.
        val up = app.presenter.UserPresenter(activity)
        up.fetchUserWithCallback(activity, object : app.presenter.UserPresenter.UserListener {
            override fun onUserLoaded(user: User) {
                userLiveData.value = Pair(session, user)
            }
            override fun onError(message: String) {
                // On user fetch error, publish the session with a null user.
                userLiveData.value = Pair(session, null)
            }
        }, activity.getString(StringResources.error_fetch_user))
    }

    /**
     * Common failure handling.
     */
    private fun handleLoginFailure(call: Call<ApiResponse<Session>>, t: Throwable) {
        // Network I/O errors get a message from ErrorMessages, built from the request URL and the
        // exception. Any other throwable goes to errorLiveData with the fixed code "E101".
        if (t is IOException) {
            val errorMessage = ErrorMessages.getErrorMessage(
                activity,
                call.request().url().toString(),
                t,
                t.localizedMessage
            )
            messageLiveData.value = errorMessage
        } else {
            errorLiveData.value = Pair("E101", t.localizedMessage)
        }
        loadingLiveData.value = false
    }

    /**
     * Detect insecure account meta.
     */
    private fun isInsecureAccount(json: JSONObject): Boolean {
        // This is true whenever a "meta" object holds an "insecure_account" key, whatever that
        // key's value.
        return try {
            val meta = json.optJSONObject("meta")
            meta != null && meta.has("insecure_account")
        } catch (_: Exception) { false }
    }

    fun signIn(email: String?, password: String) {
        // The cart token is passed with the login call, and whether it is non-null and non-empty
        // sets the request's second argument.
        val token = SessionPrefs.getCartToken()

        val body =
            SessionRequest(SessionRequest.SessionUserRequest(email, password), !token.isNullOrEmpty())

        loadingLiveData.value = true

        repository.login(
            token,
            body,
            { session ->
                // Success: persist the session and start follow-up tasks.
                SessionPrefs.clearCart()
                SessionPrefs.setAuthToken(session.token)
                fetchUserAndPublish(session)
                checkPurchases(activity)
                checkOfflineOrders(activity)
                loadingLiveData.value = false
            },
            { json ->
                // Failure: insecure account meta or a generic message.
                if (isInsecureAccount(json)) {
                    // isInsecureAccount has already shown that "meta" is an object, so this let
                    // always runs.
                    extractMeta(json)?.let { jsonErrorLiveData.value = it }
                } else {
                    // If no message shape matches, nothing is published and the user sees only
                    // loading end.
                    parseErrorMessage(json)?.let { messageLiveData.value = it }
                }
                loadingLiveData.value = false
            },
            { call, t ->
                handleLoginFailure(call, t)
                loadingLiveData.value = false
            }
        )
    }

    /**
     * Stores the activity and builds the repository.
     */
    fun init(_activity: Activity): SignInViewModel {
        // Returning this lets a caller create the model and initialise it in one expression.
        activity = _activity
        repository = SessionRepository(activity)
        return this
    }

    companion object {

        /**
         * Each check builds a new OrderRepository from the activity; the results only change
         * UserSession flags and an analytics attribute.
         */
        fun checkPurchases(activity: Activity) {
            OrderRepository(activity).fetchOrders(
                CheckPurchasesCallback(
                    activity
                )
            )
        }

        fun checkOfflineOrders(activity: Activity) {
            OrderRepository(activity).fetchOfflineOrders(
                OfflineOrdersCallback()
            )
        }

        private class OfflineOrdersCallback : OrderRepository.OfflineOrderCallback {

            /*
             * Records whether the user has offline purchases.
             */
            override fun onOfflineOrdersResponse(
                response: Response<ApiResponse<ArrayList<OrderOffline>>>?
        ) {
            // A failed, null or bodiless response leaves the offline-purchase flag as it was. Any
            // non-empty list sets it true, and an empty list sets it false.
            if (response != null && response.isSuccessful && response.body() != null) {
                val orders = response.body()!!.get()!!

                if (orders.size > 0) {
                    if ("sea".equals("korea", true)) {
                        UserSession.setNewCustomer(false)
                    }
                    UserSession.setHasOfflinePurchase(true)
                } else {
                    UserSession.setHasOfflinePurchase(false)
                }
            }
        }

            /**
             * Failures are ignored, so the flags keep their earlier values.
             */
            override fun onOfflineOrdersFailure(call: Call<ApiResponse<ArrayList<OrderOffline>>>,
                                                t: Throwable) {
                // no action
            }
        }

        private class CheckPurchasesCallback(private val activity: Activity) :
            OrderRepository.OrderCallback {

            override fun onOrdersResponse(response: Response<ApiResponse<ArrayList<Order>>>?) {
                if (response != null && response.isSuccessful && response.body() != null) {
                    val orders = response.body()!!.get()!!

                    // A non-empty list marks the user as a returning customer with online
                    // purchases. An empty list clears only the online flag and leaves the
                    // new-customer flag untouched.
                    if (orders.size > 0) {
                        UserSession.setNewCustomer(false)
                        UserSession.setHasOnlinePurchase(true)
                    } else {
                        UserSession.setHasOnlinePurchase(false)
                    }

                    // The attribute is reported only after a successful response, using the flag
                    // value just stored.
                    AnalyticsTracker.setCustomAttribute(
                        activity,
                        "digital_purchase",
                        UserSession.hasOnlinePurchase()
                    )
                }
            }

            /**
             * An order-fetch failure leaves the flags and the analytics attribute unchanged.
             */
            override fun onOrdersFailure(call: Call<ApiResponse<ArrayList<Order>>>, t: Throwable) {}
        }
    }
}
