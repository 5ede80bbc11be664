/*
 * Sends a password-reset request through AuthApi and turns the outcome into one message string for
 * either the success or the error callback. Construction injects authenticationService from the
 * application's login component, so the activity's application must implement
 * LoginComponentProvider.
 */
package login

import android.app.Activity
import api.AuthApi
import app.checkout2.ApiErrorParser
import app.network.JsonRequestBodies
import app.resources4.StringResources
import com.valnodor.digital.login.di.LoginComponentProvider
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginRepository(val activity: Activity) {

    init {
        val application
                = activity.application as LoginComponentProvider
        application.loginComponent().inject(this)
    }

    @Inject
    lateinit var authenticationService: AuthApi
    fun submitRequest(root: String,
                      successCallback: (String) -> Unit,
                      errorCallback: (String) -> Unit) {
        // root is a raw JSON string sent as the request body; if the API returns no call, nothing
        // is sent and neither callback runs.
        val resetCall = authenticationService
            .requestPasswordReset(JsonRequestBodies.create(root))
        resetCall?.enqueue(object : Callback<ResponseBody> {
            // Transport failures always report the generic error string, never the Throwable's
            // message.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                val message = activity.
                getString(StringResources.error_general_occurs)
                errorCallback.invoke(message)
            }

            override fun onResponse(call: Call<ResponseBody>,
                                    response: Response<ResponseBody>) {
                // A successful response only calls back when a meta message can be parsed from the
                // body; otherwise neither callback fires.
                if (response.isSuccessful)
                    ApiErrorParser
                        .parseMetaMessage(response.body())?.let(successCallback)
                else {
                    // Uses the server's parsed error text when it is non-empty, else the generic
                    // error string.
                    val errorMessage = ApiErrorParser
                        .parseErrorMessage(response.errorBody())
                        .takeIf { it.isNullOrEmpty().not() }
                        ?: activity.getString(StringResources.error_general_occurs)
                    errorCallback.invoke(errorMessage.toString())
                }
            }
        })
    }
}
