/*
 * Checks with the account API whether an email address is known and turns the asynchronous
 * Retrofit result into one of three callbacks. The constructor injects accountsService from the
 * application's login component, so the Activity's application must implement
 * LoginComponentProvider. CheckExistenceCallback routes a parsed User to successCallback,
 * IOExceptions and HTTP or empty-body failures to failureCallback as a user-facing message, and
 * any other throwable to errorCallback with a fixed code.
 */
package app.di.injectors

import android.app.Activity
import api.AccountCheckApi
import app.checkout2.ApiErrorParser
import app.checkout2.ErrorMessages
import app.network.JsonRequestBodies
import app.resources4.StringResources
import app.model2.ApiResponse
import com.valnodor.digital.login.di.LoginComponentProvider
import com.valnodor.digital.network.models.User
import com.valnodor.digital.network.models.gson.CheckExistenceGson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import javax.inject.Inject

class LoginRepository(val activity: Activity) {

    @Inject
    lateinit var accountsService: AccountCheckApi

    init {
        (activity.application as LoginComponentProvider).loginComponent().inject(this);
    }

    fun checkEmailExistence(
        email: String,
        successCallback: (User) -> Unit,
        failureCallback: (String) -> Unit,
        errorCallback: (String, String) -> Unit
    ) {
        val requestCall = accountsService.checkExistence(
            JsonRequestBodies.create(CheckExistenceGson(email)))
        // enqueue runs the request asynchronously; if checkExistence returns null, nothing is sent
        // and no callback ever fires.
        requestCall?.enqueue(CheckExistenceCallback(successCallback, failureCallback, this,
            errorCallback))
    }

    class CheckExistenceCallback(private val successCallback: (User) -> Unit,
                                 private val failureCallback: (String) -> Unit,
                                 private val loginRepository: LoginRepository,
                                 private val errorCallback: (String, String) -> Unit)
        : Callback<ApiResponse<User>> {

        override fun onFailure(call: Call<ApiResponse<User>>, t: Throwable) {
            // Only I/O failures, such as timeouts or unresolved hosts, get a URL-aware message
            // from ErrorMessages; other throwables go to errorCallback.
            if (t is IOException) {
                failureCallback(
                    ErrorMessages.getErrorMessage(
                        loginRepository.activity,
                        call.request().url().toString(),
                        t,
                        t.localizedMessage)
                )
            } else {
                errorCallback("E101", t.localizedMessage)
            }
        }

        override fun onResponse(
            call: Call<ApiResponse<User>>,
            response: Response<ApiResponse<User>>
        ) {
            // isSuccessful covers 2xx codes only; any other status goes to the error-body parse
            // below.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    // A successful body whose payload is null is reported as a general
                    // failure.
                    body.get()?.let { successCallback(it) } ?: failureCallback(
                        loginRepository.activity.getString(StringResources.error_general_occurs)
                    )
                } else {
                    // A 2xx response with no body, for example a 204, also reports the general
                    // error message.
                    failureCallback(
                        loginRepository.activity.getString(StringResources.error_general_occurs)
                    )
                }
            } else {
                // When the error body cannot be parsed into a message, a general message is reported.
                failureCallback(
                    ApiErrorParser.parseErrorMessage(response.errorBody())
                        ?: loginRepository.activity.getString(StringResources.error_general_occurs)
                )
            }
        }
    }
}
