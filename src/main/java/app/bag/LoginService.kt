/*
 * Sends a PasswordGson request through AuthApi.resetPassword and turns the Retrofit callback into
 * one LoginListener outcome, either success or error. LoginResponseHandler keeps its LoginService
 * only to reach the context when it builds network error messages.
 */
package app.bag

import android.content.Context
import api.AuthApi
import app.ComponentProvider
import app.checkout2.ApiErrorParser
import app.checkout2.ErrorMessages
import app.network.JsonRequestBodies
import com.valnodor.digital.network.models.Session
import com.valnodor.digital.network.models.User
import com.valnodor.digital.network.models.gson.PasswordGson
import app.model2.ApiResponse
import java.io.IOException
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The init block needs the application context to implement ComponentProvider, or the cast
 * throws. authenticationService is injected there before any login call.
 */
class LoginService(val context: Context) {

    init {
        (context.applicationContext as ComponentProvider).component().inject(this)
    }

    @Inject
    lateinit var authenticationService: AuthApi

    interface LoginListener{
        fun onLoginSuccess(message:String, token: String, user: User)
        fun onLoginError(error:String?)
    }

    fun login(passwordGson: PasswordGson, listener: LoginListener) {
        // If resetPassword returns null, no request is sent and the listener is never called.
        authenticationService.resetPassword(JsonRequestBodies.create(passwordGson))?.enqueue(LoginResponseHandler(listener, this))
    }

    class LoginResponseHandler(
            private val listener: LoginListener,
            private val loginService: LoginService) : Callback<ApiResponse<Session>> {

        override fun onFailure(call: Call<ApiResponse<Session>>, t: Throwable) {
            // An IOException gets a message from ErrorMessages based on the request URL, with no
            // fallback text. Other throwables pass their own localized message.
            if (t is IOException) {
                val url = call.request().url().toString()
                val message = ErrorMessages.getErrorMessage(loginService.context, url, t, null)
                listener.onLoginError(message)
            } else {
                listener.onLoginError(t.localizedMessage)
            }
        }

        override fun onResponse(call: Call<ApiResponse<Session>>, response: Response<ApiResponse<Session>>) {
            val isSuccessful = response.isSuccessful
            if (isSuccessful) {
                // runCatching also wraps the listener calls, so an exception thrown inside
                // onLoginSuccess is reported back through onLoginError with that exception's
                // message.
                runCatching {
                    val session = response.body()?.data
                    val meta = response.body()?.meta
                    // Success is reported only when the body has both data and a non-empty meta.
                    // Otherwise the listener gets an error.
                    if (session != null && meta != null && meta.isNotEmpty()) {
                        // A missing or null "message" entry becomes the text "null" through
                        // toString().
                        listener.onLoginSuccess(meta["message"].toString(), session.token, session.user)
                    } else {
                        listener.onLoginError(null)
                    }
                }.onFailure { listener.onLoginError(it.localizedMessage) }

            } else {
                runCatching {
                    // The body can be read once, so its text is kept for the parser and the fallback.
                    val text = runCatching { response.errorBody()?.string() }.getOrNull()
                    // ResponseBody.create(null, it) rebuilds a body with no media type from the
                    // saved text. When the text could not be read, the parser gets null.
                    var error = ApiErrorParser.parseErrorMessage(text?.let { ResponseBody.create(null, it) })
                    if (error == null) {
                        error = text
                    }
                    listener.onLoginError(error)
                }

            }
        }
    }
}
