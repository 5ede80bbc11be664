package app.binding.pairs

import android.app.Activity
import app.network.JsonRequestBodies
import api.AuthApi
import api.UserApi
import com.valnodor.digital.login.di.LoginComponentProvider
import com.valnodor.digital.network.models.Session
import com.valnodor.digital.network.models.SessionRequest
import app.model2.ApiResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import javax.inject.Inject

/**
 * @property authenticationService Service used to create a session.
 */
class SessionRepository(activity: Activity) {

    /**
     * Filled by inject in init; reading before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var authenticationService: AuthApi

    @Inject
    lateinit var userService: UserApi

    /**
     * Splits Retrofit's Callback into three paths: 2xx responses pass the unwrapped Session, other
     * responses pass the parsed error body, and transport failures pass the call and throwable.
     */
    private class SessionCallback
    /**
     * Initialize with call backs
     *
     * @param successCallback a Function1 callback for success response.
     * This takes Session object passed in to be consumed.
     * @param failureCallback a Function1 callback for failure response.
     * This takes JSONObject object passed in to be consumed.
     * @param errorCallback a Function2 callback for error response.
     * This takes Call and Throwable object passed in to be consumed.
     */
        (private val successCallback: (Session) -> Unit,
        private val failureCallback: (JSONObject) -> Unit,
        private val errorCallback: (Call<ApiResponse<Session>>, Throwable) -> Unit) : Callback<ApiResponse<Session>> {

        override fun onFailure(call: Call<ApiResponse<Session>>,
                               t: Throwable) {

            errorCallback(call, t)
        }

        override fun onResponse(call: Call<ApiResponse<Session>>,
                                response: Response<ApiResponse<Session>>) {

            if (response.isSuccessful) {
                // A 2xx response is expected to carry a body whose get() yields the Session.
                successCallback(response.body()!!.get()!!)
            } else {
                // Starts empty so failureCallback always gets an object; an unreadable or non-JSON
                // error body yields {}.
                var errorsJSONObject = JSONObject()
                try {
                    val errorBody = response.errorBody()!!
                            .string()
                    errorsJSONObject = JSONObject(errorBody)
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                failureCallback(errorsJSONObject)
            }
        }
    }

    /**
     * The application must implement LoginComponentProvider, or the cast throws
     * ClassCastException. Injecting here makes the services ready before login runs.
     */
    init {
        (activity.application as LoginComponentProvider).loginComponent()
                .inject(this)

    }

    /**
     * Sends the sign-in request and routes the result to the given callbacks.
     */
    fun login(token: String?, body: SessionRequest,
              successCallback: (Session) -> Unit,
              failureCallback: (JSONObject) -> Unit,
              errorCallback: (Call<ApiResponse<Session>>, Throwable) -> Unit) {

        // A null token is passed through unchanged.
        val call = authenticationService.login(token, JsonRequestBodies.create(body))

        // If the call is null nothing is enqueued and no callback ever runs, so the caller
        // receives no result.
        call?.enqueue(SessionCallback(successCallback, failureCallback, errorCallback))
    }

}
