/*
 * Sends social login and social registration requests to the authentication API. Each asynchronous
 * response becomes exactly one of three caller callbacks: success with the session, an error, or a
 * transport failure. AuthApi is injected from the application's login component while the object
 * is being built. Login hands the raw error body to its caller, while registration reduces it to
 * one message string and uses the activity for a fallback text.
 */
package app.login.social

import android.app.Activity
import api.AuthApi
import app.checkout2.ApiErrorParser
import app.network.toRequestBody
import app.resources4.StringResources
import com.valnodor.digital.login.di.LoginComponentProvider
import com.valnodor.digital.network.models.Session
import com.valnodor.digital.network.models.gson.SocialLoginGson
import com.valnodor.digital.network.models.gson.SocialRegisterGson
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

class SocialAuthRepository(val activity: Activity) {

    @Inject
    lateinit var authenticationService: AuthApi

    /**
     * Injection happens during construction, so authenticationService is set before either request
     * method can run. The cast throws if the application is not a LoginComponentProvider.
     */
    init {
        (activity.application as LoginComponentProvider).loginComponent().inject(this)
    }

    fun loginWithSocial(cartToken: String?, socialGson: SocialLoginGson.SocialGson,
                        successCallback: (user: Session?) -> Unit,
                        errorCallback: (error: ResponseBody?) -> Unit,
                        failureCallback: () -> Unit) {

        val call = authenticationService.socialLogin(cartToken, SocialLoginGson(socialGson).toRequestBody())
        // If socialLogin returns null, nothing is sent and no callback ever runs.
        call?.enqueue(SocialLoginCallback(successCallback, errorCallback, failureCallback))
    }

    fun registerWithSocial(cartToken: String?, gson: SocialRegisterGson,
                           successCallback: (user: Session?) -> Unit,
                           errorCallback: (error: String) -> Unit,
                           failureCallback: () -> Unit) {

        val call = authenticationService.socialRegister(cartToken, gson.toRequestBody())
        call?.enqueue(SocialRegisterCallback(successCallback, errorCallback, this, failureCallback))
    }

    class SocialLoginCallback(private val successCallback: (user: Session?) -> Unit,
                              private val errorCallback: (error: ResponseBody?) -> Unit,
                              private val failureCallback: () -> Unit) : Callback<ApiResponse<Session>> {

        override fun onResponse(call: Call<ApiResponse<Session>>,
                       response: Response<ApiResponse<Session>>) {
            val data = response.body()
            // Success needs both a 2xx status and a parsed body, and the session inside may still
            // be null. A 2xx with no body goes to errorCallback with errorBody, which Retrofit
            // leaves null for successful responses.
            if (response.isSuccessful && data != null) {
                successCallback(data!!.data)
            } else {
                errorCallback(response.errorBody())
            }
        }

        override fun onFailure(call: Call<ApiResponse<Session>>, t: Throwable) {
            // Reached on network or conversion failure; the throwable is not passed on.
            failureCallback()
        }
    }

    class SocialRegisterCallback(private val successCallback: (user: Session?) -> Unit,
                                 private val errorCallback: (error: String) -> Unit,
                                 private val repository: SocialAuthRepository,
                                 private val failureCallback: () -> Unit) : Callback<ApiResponse<Session>> {

        override fun onResponse(call: Call<ApiResponse<Session>>, response: Response<ApiResponse<Session>>) {
            val data = response.body()
            if (response.isSuccessful && data != null) {
                successCallback(data!!.data)
            } else {
                // A message that parses as a JSON array yields its first element, e.g. ["Email
                // taken","Too short"] gives Email taken. An empty array [] yields the whole string
                // "[]". Text that is not an array throws JSONException and is passed on unchanged.
                val responseError = ApiErrorParser.parseErrorMessage(response.errorBody())
                if (!responseError.isNullOrEmpty()) {
                    // Error is in JSON array format so attempt to parse.
                    try {
                        val errorArray = JSONArray(responseError)
                        val errorList = ArrayList<String>()
                        for (i in 0 until errorArray.length()) {
                            errorList.add(errorArray.get(i).toString())
                        }
                        var error:String? = responseError
                        if (errorList.size > 0) {
                            error = errorList[0]
                        }
                        error?.let(errorCallback)
                    } catch (e: JSONException) {
                        errorCallback(responseError)
                    }
                } else {
                    // With no message at all, the general error string from resources is used,
                    // read through the repository's activity.
                    errorCallback(repository.activity.getString(StringResources.error_general_occurs))
                }
            }
        }

        override fun onFailure(call: Call<ApiResponse<Session>>, t: Throwable) {
            // Failure gets no message and is left to the caller to report.
            failureCallback()
        }
    }
}
