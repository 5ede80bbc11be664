/*
 * Sends a password check request with the type, user id, token and both passwords as a JSON body,
 * and reports the result to a listener. The init block injects passwordService, so construction
 * must come before validatePassword. If the service returns no call, the listener is never called.
 */
package app.bag

import android.content.Context
import api.PasswordValidatorApi
import app.ComponentProvider
import app.checkout2.ApiErrorParser
import app.checkout2.ErrorMessages
import app.model2.ApiResponse
import app.network.JsonRequestBodies
import com.valnodor.digital.network.models.PasswordValidator
import com.valnodor.digital.network.models.gson.ValidatePasswordResetGson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import javax.inject.Inject

class PasswordController(val context: Context) {

    @Inject
    lateinit var passwordService: PasswordValidatorApi

    /**
     * The application context must implement ComponentProvider, or this cast throws
     * ClassCastException during construction.
     */
    init {
        (context.applicationContext as ComponentProvider).component().inject(this)
    }

    interface PasswordValidationListener {
        fun onError(message: String)
        fun onSuccess(passwordValidator: PasswordValidator)
    }

    fun validatePassword(type: String, userId: String?, token: String?, password: String, confirmPassword: String, listener: PasswordValidationListener) {

        val validatePasswordResetGson = ValidatePasswordResetGson(type, userId, token, password, confirmPassword)
        val requestBody = JsonRequestBodies.toRequestBody(validatePasswordResetGson)

        val call = passwordService.validatePassword(requestBody)
        if (call != null) {
            call.enqueue(object : Callback<ApiResponse<PasswordValidator>> {
                override fun onResponse(call: Call<ApiResponse<PasswordValidator>>, response: Response<ApiResponse<PasswordValidator>>) {
                    if (response.isSuccessful && response.body()?.data != null) {
                        // runCatching discards any exception thrown inside the listener or during
                        // parsing, so such failures go unreported.
                        runCatching {
                            listener.onSuccess(response.body()!!.data!!)
                        }
                    } else {
                        runCatching {
                            // The body can be read once, so its text is kept before parsing.
                            val errorText = response.errorBody()?.string()
                            // A new body is built from the saved text, because the original body
                            // was already read by string().
                            val errorMessage = ApiErrorParser.parseErrorMessage(errorText?.let { ResponseBody.create(null, it) })
                            // With no parsed message, the raw error body's text is sent instead,
                            // which is "null" when there is no error body.
                            listener.onError(errorMessage ?: "$errorText")
                        }
                    }
                }

                override fun onFailure(call: Call<ApiResponse<PasswordValidator>>, t: Throwable) {
                    if (t is IOException) {
                        // I/O failures get a message from ErrorMessages with no fallback text;
                        // other failures use the localized message or, if that is missing,
                        // toString.
                        listener.onError(ErrorMessages.getErrorMessage(context, call.request().url().toString(), t, null))
                    } else {
                        listener.onError(t.localizedMessage ?: t.toString())
                    }
                }

            })
        }
    }
}
