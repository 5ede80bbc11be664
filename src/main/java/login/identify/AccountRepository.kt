/*
 * Asks the account-check API, asynchronously, whether an email already has an account, and sends
 * the outcome to one of three callbacks. The constructor fills the API field from the
 * application's login component, so the application must implement LoginComponentProvider or the
 * cast throws. A successful response that has a body goes to successCallback. An empty body, a
 * server error body or a network IOException becomes a message for errorCallback. Any other
 * failure goes to errorsCallback with the fixed code "E101".
 */
package login.identify

import android.app.Activity
import api.AccountCheckApi
import app.checkout2.ApiErrorParser
import app.checkout2.ErrorMessages
import app.network.JsonRequestBodies
import app.resources4.StringResources
import com.valnodor.digital.network.models.User
import com.valnodor.digital.network.models.gson.CheckExistenceGson
import com.valnodor.digital.login.di.LoginComponentProvider
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import javax.inject.Inject

class AccountRepository(val activity: Activity) {
    @Inject
    lateinit var accountsService: AccountCheckApi

    init {
        // Dependencies are injected through the application's login component
        (activity.application as LoginComponentProvider).loginComponent().inject(this)
    }

    fun checkExistence(email: String?,
                       successCallback: (ApiResponse<User>) -> Unit,
                       errorCallback: (String?) -> Unit,
                       errorsCallback: (String, String) -> Unit
    ) {

        // The email may be null and is placed in the request object as it is before being turned
        // into a JSON body.
        val checkExistenceRequest = accountsService.checkExistence(JsonRequestBodies.toJsonBody(CheckExistenceGson(email)))

        // Because of the safe call, if the service returns no Call, nothing is enqueued and none
        // of the three callbacks ever runs.
        checkExistenceRequest?.enqueue(object : Callback<ApiResponse<User>> {
            override fun onResponse(call: Call<ApiResponse<User>>, response: Response<ApiResponse<User>>) {
                if(response.isSuccessful) {
                    // A 2xx status with no body counts as a general error, so successCallback only
                    // ever gets a non-null body.
                    if (response.body() == null) {
                        errorCallback(activity.getString(StringResources.error_general_occurs))
                    } else {
                        successCallback(response.body()!!)
                    }
                } else {
                    // For a non-2xx status, ApiErrorParser pulls the message out of the error
                    // body.
                    errorCallback(ApiErrorParser.parseErrorMessage(response.errorBody()))
                }
            }

            override fun onFailure(call: Call<ApiResponse<User>>, t: Throwable) {
                // An IOException is a transport-level failure, and its message is built from the
                // request URL and the exception. Every other Throwable goes to the coded error
                // path instead.
                if(t is IOException){
                    val errorMessage = ErrorMessages.getErrorMessage(activity, call.request().url().toString(), t, t.localizedMessage)
                    errorCallback(errorMessage)
                } else {
                    errorsCallback("E101", t.localizedMessage)
                }
            }
        })
    }
}
